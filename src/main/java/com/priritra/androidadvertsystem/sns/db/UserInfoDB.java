/*
 * SQLite helper for userinfo.db at schema version 1. onCreate builds a single table, named by
 * UserInfoDao.table, with an autoincrement key and six text columns. onUpgrade makes no schema
 * changes.
 */
package com.priritra.androidadvertsystem.sns.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priritra.androidadvertsystem.sns.db.dao.UserInfoDao;

/**
 * 用户信息数据库,表userinfo的列与登录保存的用户信息相同
 */
public class UserInfoDB extends SQLiteOpenHelper {

	public UserInfoDB(Context context) {
		super(context, "userinfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Android runs this only when the database file does not exist yet.
		db.execSQL("create table " + UserInfoDao.table + " (_id integer primary key autoincrement, ui_id text, ui_tel text, au_id text, au_nickname text, au_area text, ui_head text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
