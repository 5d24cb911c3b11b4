/*
 * Appends a char grid to a file as GBK text and deletes files. writeGrid returns 0 on success and
 * -1 when building or writing fails. It returns -2 when closing the writer throws, which replaces
 * either of the other results.
 */
package com.application.gameboard;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Appends a character grid to a GBK encoded text file.
 */
public class TextFileWriter {

    TextFileWriter() { }

    public int writeGrid(String fileName, char[][] globalGrid, int globalRowNumber,
            int globalColumnNumber) {
        BufferedWriter bw = null;
        // The buffer holds rows times columns chars, so no row may be longer than
        // globalColumnNumber.
        int lineLength = globalRowNumber * globalColumnNumber;
        try {
            try {
                char[] cs = new char[lineLength];
                int idx = 0;
                File file = new File(fileName);
                // The true flag appends, so earlier content stays unless deleteFile ran first.
                bw = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(file, true), "GBK"));
                for (int idx1 = 0; idx1 < globalRowNumber; idx1++) {
                    for (int idx2 = 0; idx2 < globalGrid[idx1].length; idx2++) {                  
                        // Zero chars are skipped, so unfilled grid cells add nothing to the file.
                        if (globalGrid[idx1][idx2] != 0) {
                            cs[idx++] = globalGrid[idx1][idx2];
                        }
                    }
                }
                bw.append(String.valueOf(cs, 0, idx));
                bw.flush();
                return 0; // success
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ScanBook", "WriteTxt," + e.getMessage());
                return -1; // failure
            } finally {
                if (bw != null) {
                    bw.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -2; // failure
        }
    }

    public void deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }

}
