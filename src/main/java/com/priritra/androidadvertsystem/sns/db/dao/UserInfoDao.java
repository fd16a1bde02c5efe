/*
 * Keeps user info in a single-row SQLite table: add clears the table, then inserts one row whose
 * columns are the map's keys and values. After a successful add the table holds exactly that one
 * row.
 */
package com.priritra.androidadvertsystem.sns.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.priritra.androidadvertsystem.sns.db.UserInfoDB;

import java.util.Map;

public class UserInfoDao {
	private UserInfoDB helper;
	public static String table = "userinfo";

	public UserInfoDao(Context context) {
		helper = new UserInfoDB(context);
	}

	public boolean add(Map<String, String> map) {
		SQLiteDatabase database = helper.getWritableDatabase();
		// A null where-clause deletes every row. On an empty map the insert has no values and no
		// null-column hack, so it returns -1, and the table is then left empty.
		database.delete(table, null, null);
		ContentValues values = new ContentValues();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			values.put(entry.getKey(), entry.getValue());
		}

		// insert returns -1 on failure, otherwise the new row id
		return database.insert(table, null, values) != -1;
	}
}
