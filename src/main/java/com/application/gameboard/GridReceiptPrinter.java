package com.application.gameboard;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class GridReceiptPrinter extends TextFileWriter{//a GridReceiptPrinter generates a grid receipt; which has character grids;

	private static final int[] separatorFlags = {1,0,0,0}; //0: the line shows '|' separators, 1: it does not;
	
	//every 5 bytes include 4 bytes of blankspace and seperator byte( space or |);
	//the first integer of a row is the number of its cells;
	//the following 24 integers mark with 1 the columns that close a cell.
	private static final int[][] layoutMasks = {
		{2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,1},
		{8,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1},
		{8,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1},
		{8,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1},
	};
	
	private int[][] cellAligns = {
		{2,0,0},//the first integer is the number of cells in the row;
		{8,0,0,0,0,0,0,0,0},
		{8,0,0,0,0,0,0,0,0},//every following element represents the cell align;
		{8,0,0,0,0,0,0,0,0},//0: align left,1: align right,2:center align;
	};	
	
	/**
	 * Rows marked 1 fill empty space with '+' instead of blanks.
	 */
	private final int[] highlightRows = {0,1,0,0};
	private String cellTexts[][] = new String[4][24];
	private String filePath;
	private String labels[] = new String[8];
	private char grid[][]; //rendered lines: the text line of every row followed by a dashed line;
	/**
	 * Each line holds 121 bytes (a leading separator plus 24 columns of 5 bytes) followed by CR
	 * LF, hence 123. Texts start empty so fillRow can test length().
	 */
	GridReceiptPrinter() {
		grid = new char[8][121 + 2];
		if( cellTexts != null ) {
			for( int i = 0; i < 4; i++ ) {
				for( int j = 0; j < 24 ;j++ ) {
					cellTexts[i][j] = "";
				}
			}
		}
	}
	
	/**
	 * Number of chars of text whose GBK bytes fit in width, counting a byte above 127 and the byte
	 * after it as one char. Width 4 with two ASCII chars followed by two double-byte chars gives
	 * 3.
	 */
	private int charsFitting(String text, int width) {
        byte[] varBuffer = null;
        try {
	        varBuffer = text.getBytes("GBK");
        } catch (Exception e) {
			e.printStackTrace();
		}
        int length = 0;
        for (int idx = 0; idx < varBuffer.length; idx++) {
			if ((varBuffer[idx] & 0xFF) <= 127) {
				length++;
				if (idx >= width) {
					return length - 1;
				}
			} else {
				length++;
				idx++;
				if (idx >= width) {
					return length - 1;
				}
			}
        }
        return length;
    }

	private int countSingleByte(byte[] buffer) {
    	int length = 0;
        if (buffer == null) {
            return length;
        }
        for (int idx = 0; idx < buffer.length; idx++) {
            if ((buffer[idx] & 0xFF) <= 127) {
                length++;
            } else {
                idx++;
            }
        }
        return length;
	}
    
	/**
	 * Renders row 0-3 into grid[row*2] and a dashed line into grid[row*2+1]; other rows are
	 * ignored.
	 */
	private void fillRow(int row) {
        int idx1, idx2, idx3, offset;
        int byteValue2;
        int cellCount;
        if (row >= 4) {
        	return;
        }
        byte[] byteLine = new byte[121 + 2];
        if (separatorFlags[row] == 0) {
            byteLine[0] = '|';
        } else {
            byteLine[0] = ' ';
        }
        cellCount = layoutMasks[row][0]; 
        for (idx1 = 0, offset = 1; idx1 < 24; idx1++) {
			byteValue2 = ' ';
			if (highlightRows[row] == 1) {
	            byteValue2 = '+';
	        }
            byteLine[offset + 0 * 1] = (byte) byteValue2;
            byteLine[offset + 1 * 1] = (byte) byteValue2;
            byteLine[offset + 2 * 1] = (byte) byteValue2;
            byteLine[offset + 3 * 1] = (byte) byteValue2;
            if ((layoutMasks[row][idx1 + 1] == 1) && (separatorFlags[row] == 0)) {
                byteLine[offset + 4 * 1] = '|';
            } else {
                byteLine[offset + 4 * 1] = (byte) byteValue2;
            }
            offset += (4 + 1);
        }
        byte[] textBytes = null;
        int byteSize;
        int writePos = 0;
        for (idx1 = 0, idx3 = 1, offset = 1; idx1 < cellCount; idx1++) {
            // A cell closing after byteSize unmarked columns spans byteSize+1 columns: 4 bytes
            // each plus the byteSize inner separators it absorbs. Row 0 gives 79- and 39-byte
            // cells; rows 1-3 give 14-byte cells.
            byteSize = 0;
            while (layoutMasks[row][idx3 + byteSize] == 0) {
                byteSize++;
            }
            // width of the cell in bytes
            byteValue2 = (byteSize + 1) * 2 * 2 + byteSize * 1;
            if (cellTexts[row][idx1].length() > 0) {
            	String originalString = cellTexts[row][idx1];
            	textBytes = null;
            	int singleByteCount = 0;
            	
                try {
					textBytes = originalString.getBytes("GBK");
				} catch (Exception e) {
					e.printStackTrace();
				}
           		singleByteCount = countSingleByte(textBytes);
               	int textByteLength = 0;
               	// Assumes every non-ASCII char takes two GBK bytes.
               	textByteLength = singleByteCount + 2 * (originalString.length() - singleByteCount);

               	if (textByteLength > byteValue2) {//cut the text to the cell width
               		originalString = originalString.substring(0,charsFitting(originalString,byteValue2));
               		try {
               			textBytes = originalString.getBytes("GBK");
               		} catch (Exception e) {
               			e.printStackTrace();
               		}
               		textByteLength = byteValue2;
               	}
                // Left starts at the cell's first byte, right ends at its last byte, and center
                // puts any odd byte of slack on the right.
                if (cellAligns[row][idx1 + 1] == 0) {
                    writePos = offset;
                } else if (cellAligns[row][idx1 + 1] == 1) {
                    writePos = byteValue2 + offset - textByteLength; 
                } else if(cellAligns[row][idx1 + 1] == 2) {
                    writePos = (byteValue2-textByteLength)/2 + offset;
                }
               	for (idx2 = 0; idx2 < textBytes.length; idx2++) {
               		byteLine[writePos + idx2] = textBytes[idx2];
               	}
            }
            // Skips the cell plus its closing separator byte, so offset lands on the next cell's
            // first byte.
            offset += byteSize + (byteSize + 1) * 2 * 2 + 1;
            idx3 += byteSize + 1;
        }
        // CR LF ends each line; the dashed line reuses this buffer and its ending.
        byteLine[121] = (byte) 13;
        byteLine[122] = (byte) 10;
		// Decoding merges each GBK byte pair into one char, so a line can hold fewer than 123
		// chars.
		grid[row*2] = toChars(byteLine);
        for (idx3 = 0; idx3 < 121; idx3++) {
           byteLine[idx3] = '-';
        }
        byteLine[121] = (byte) 13;
        byteLine[122] = (byte) 10;
		grid[row*2 + 1] = toChars(byteLine);
	}
	
	private void fillAll() {
		for( int i = 0; i < 4; i++ ) {
			fillRow(i);
		}
	}
	
	private char[] toChars(byte[] buffer) {
		char[] varBuffer = null;
		if( buffer  == null ) {
			return varBuffer;
		}
		Charset cs = Charset.forName("GBK");   
		ByteBuffer bb = ByteBuffer.allocate(buffer.length);
		bb.put(buffer);
		bb.flip();
		// array() returns the whole backing array, which can hold unused zero chars past the
		// decoded text; writeGrid drops zero chars.
		varBuffer = cs.decode(bb).array();
		return varBuffer;
	}
	
	/**
	 * filePath is the file path. Deleting first makes the append in writeGrid leave only this grid in
	 * the file.
	 */
	public int regenerate() {
		fillAll();
		deleteFile(filePath);
		return writeGrid(filePath, grid, 8, 123);
	}
	
	/**
	 * Text and align for a column at or past the row's cell count are dropped; an align above 2
	 * keeps the previous one.
	 */
	public void setCell(int row,int column,String text,int align) {
		if( cellTexts != null && cellAligns != null ) {
			if( column < layoutMasks[row][0] ) {
				cellTexts[row][column] = text; 
				if( align <= 2 ) {
					cellAligns[row][column + 1] = align;
				}
			}
		}
	}
	
	void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
