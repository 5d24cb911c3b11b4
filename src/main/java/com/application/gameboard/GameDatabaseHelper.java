/*
 * SQLite helper for saved games, kept in the recordteam table. Each row holds a group name, two
 * team names, a match time, and for each side a total plus six per-period scores (columns p1 to
 * p4, then ot1 and ot2). saveRecord reads every value from a GameController and either inserts a
 * new row or rewrites an existing one, using a one-element id array as an in/out row id. The query
 * and delete helpers build SQL text from a table name and a where body. onCreate and onUpgrade
 * both rebuild the schema from scratch.
 */
package com.application.gameboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    public GameDatabaseHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Drops recordgame, recordteam and recordplayer if they exist, but recreates only recordteam,
     * so every row stored before is lost.
     */
    private void recreateTables(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS recordgame");
        db.execSQL("DROP TABLE IF EXISTS recordteam");
        db.execSQL("DROP TABLE IF EXISTS recordplayer");
        // The autoincrement _id gives each row the id that insertRecord reads back through
        // last_insert_rowid().
        db.execSQL(" create table recordteam (_id integer primary key autoincrement, gname text, taname text, tbname text, gtime text,scores integer, p1score integer, p2score integer, p3score integer, p4score integer, ot1score integer, ot2score integer,scoresb integer, p1scoreb integer, p2scoreb integer, p3scoreb integer, p4scoreb integer, ot1scoreb integer, ot2scoreb integer)");
    }

    /**
     * Saves the controller's current names and scores. A negative id[0] means no row exists yet: a
     * row is inserted and its new id is written back into id[0]. The next call with the same array
     * then updates that row instead of adding another. Returns -1 when id or the controller is
     * null, and 0 otherwise.
     */
    public int saveRecord(GameController gameController, int[] id,
            SQLiteDatabase db) {
        if (id == null || gameController == null)
            return -1;
        int ret = 0;
        Cursor result;
        // For example, with id = {-1} the first call inserts a row, say row 7, and leaves id =
        // {7}. Later calls then update row 7.
        if (id[0] < 0) {
            // The first argument picks the side: 0 for the unsuffixed columns, 1 for the b
            // columns. The second argument, 0 to 5, maps to p1 through ot2 in that order.
            int[] hometeampoints = {
                    gameController.getPoints(0, 0),
                    gameController.getPoints(0, 1),
                    gameController.getPoints(0, 2),
                    gameController.getPoints(0, 3),
                    gameController.getPoints(0, 4),
                    gameController.getPoints(0, 5) };
            int totalhometeampoints = gameController
                    .getTotalScore(0);
            int[] awayteampoints = {
                    gameController.getPoints(1, 0),
                    gameController.getPoints(1, 1),
                    gameController.getPoints(1, 2),
                    gameController.getPoints(1, 3),
                    gameController.getPoints(1, 4),
                    gameController.getPoints(1, 5) };
            int totalawayteampoints = gameController
                    .getTotalScore(1);
            result = insertRecord(db, gameController.getGroupName(),
                    gameController.getHomeTeamName(),
                    gameController.getGuestTeamName(),
                    gameController.getMatchTime(), totalhometeampoints,
                    hometeampoints, totalawayteampoints, awayteampoints);
            // last_insert_rowid() yields exactly one row, so moveToFirst lands on it, and column 0
            // is the new _id.
            result.moveToFirst();
            id[0] = result.getInt(0);
            result.close();
        } else {
            int[] hometeampoints = {
                    gameController.getPoints(0, 0),
                    gameController.getPoints(0, 1),
                    gameController.getPoints(0, 2),
                    gameController.getPoints(0, 3),
                    gameController.getPoints(0, 4),
                    gameController.getPoints(0, 5) };
            int totalhometeampoints = gameController
                    .getTotalScore(0);
            int[] awayteampoints = {
                    gameController.getPoints(1, 0),
                    gameController.getPoints(1, 1),
                    gameController.getPoints(1, 2),
                    gameController.getPoints(1, 3),
                    gameController.getPoints(1, 4),
                    gameController.getPoints(1, 5) };
            int totalawayteampoints = gameController
                    .getTotalScore(1);
            // updateRecord rewrites every column, so names and scores that did not change are
            // written again too.
            updateRecord(db, id[0], gameController.getGroupName(),
                    gameController.getHomeTeamName(),
                    gameController.getGuestTeamName(),
                    gameController.getMatchTime(), totalhometeampoints,
                    hometeampoints, totalawayteampoints, awayteampoints);
        }
        return ret;
    }

    /**
     * Inserts one row and returns a cursor over its new _id, which the caller must close.
     * teamainfo and teambinfo each need at least six entries, or an ArrayIndexOutOfBoundsException
     * is thrown before anything is written. A null d falls back to the helper's writable database.
     */
    public Cursor insertRecord(SQLiteDatabase d, String gname, String taname,
            String tbname, String gtime, int scores, int[] teamainfo,
            int scoresb, int[] teambinfo) {

        if (d == null) {
            d = getWritableDatabase();
        }
        // values are bound so that names containing quotes cannot break the statement
        d.execSQL("insert into recordteam(gname,taname,tbname, gtime,scores,p1score,p2score,p3score,p4score,ot1score,ot2score,scoresb,p1scoreb,p2scoreb,p3scoreb,p4scoreb,ot1scoreb,ot2scoreb) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[] {
                        gname,
                        taname,
                        tbname,
                        gtime,
                        scores,
                        teamainfo[0],
                        teamainfo[1],
                        teamainfo[2],
                        teamainfo[3],
                        teamainfo[4],
                        teamainfo[5],
                        scoresb,
                        teambinfo[0],
                        teambinfo[1],
                        teambinfo[2],
                        teambinfo[3],
                        teambinfo[4],
                        teambinfo[5] });
        // last_insert_rowid() reports the row inserted on this connection, so it must run on the
        // same d as the insert.
        return d.rawQuery("select last_insert_rowid()", null);

    }

    /**
     * Rewrites every column of the row whose _id is recordId; if no row matches, nothing changes.
     */
    public void updateRecord(SQLiteDatabase d, int recordId, String gname,
            String taname, String tbname, String gtime, int scores,
            int[] teamainfo, int scoresb, int[] teambinfo) {
        // A null d falls back to the writable database, as in insertRecord.
        if (d == null) {
            d = getWritableDatabase();
        }
        // recordId is bound last because the where clause holds the final placeholder.
        d.execSQL("update recordteam set gname=?,taname=?,tbname=?,gtime=?,scores=?,p1score=?,p2score=?,p3score=?,p4score=?,ot1score=?,ot2score=?,scoresb=?,p1scoreb=?,p2scoreb=?,p3scoreb=?,p4scoreb=?,ot1scoreb=?,ot2scoreb=? where _id=?",
                new Object[] {
                        gname,
                        taname,
                        tbname,
                        gtime,
                        scores,
                        teamainfo[0],
                        teamainfo[1],
                        teamainfo[2],
                        teamainfo[3],
                        teamainfo[4],
                        teamainfo[5],
                        scoresb,
                        teambinfo[0],
                        teambinfo[1],
                        teambinfo[2],
                        teambinfo[3],
                        teambinfo[4],
                        teambinfo[5],
                        recordId });

    }

    /**
     * whereClause is the body of a WHERE clause without the keyword; null or empty selects every
     * row.
     */
    public Cursor queryRecords(String tableName, String whereClause) {
        // tableName and whereClause are pasted into the SQL text as given, not bound, so any
        // string literal in the where body must carry its own quotes.
        String qStr = "select * from " + tableName;
        if (whereClause != null && whereClause.length() > 0) {
            qStr += " where " + whereClause;
        }

        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().rawQuery(qStr, null);
    }

    public Cursor queryRecordsOrdered(String tableName, String whereClause,
            String orderString) {
        String qStr = "select * from " + tableName;
        if (whereClause != null && whereClause.length() > 0) {
            qStr += " where " + whereClause;
        }
        // orderString is appended after one space exactly as written, so it must include the
        // keyword itself, as in "order by _id desc".
        if (orderString != null && orderString.length() > 0) {
            qStr += " " + orderString;
        }
        return getReadableDatabase().rawQuery(qStr, null);
    }

    /**
     * A null or empty whereClause deletes every row of the table.
     */
    public void deleteRecords(String tableName, String whereClause) {
        String qStr = "delete from " + tableName;
        if (whereClause != null && whereClause.length() > 0) {
            qStr += " where " + whereClause;
        }
        getWritableDatabase().execSQL(qStr);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        // Runs only when the database file is new, and builds recordteam.
        recreateTables(arg0);
        GameboardUtils.logMessage("Create DB");
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        // Any version change rebuilds the tables, so an upgrade discards every saved record.
        recreateTables(arg0);
        GameboardUtils.logMessage("Update DB" + arg1 + "," + arg2);
    }

}
