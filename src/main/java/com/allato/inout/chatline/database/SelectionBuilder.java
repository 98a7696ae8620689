package com.allato.inout.chatline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a selection for ChatProvider: a table (or join), where clauses joined with AND and
 * their arguments, column mappings for joined tables and a group by.
 */
public class SelectionBuilder {
	private String table;
	private String groupBy;
	private final Map<String, String> projectionMap = new HashMap<String, String>();
	private final StringBuilder selection = new StringBuilder();
	private final ArrayList<String> selectionArgs = new ArrayList<String>();

	public SelectionBuilder table(String table) {
		this.table = table;
		return this;
	}

	/** Adds a where clause; an empty clause is ignored. */
	public SelectionBuilder where(String where, String[] args) {
		if (TextUtils.isEmpty(where)) {
			return this;
		}
		if (selection.length() > 0) {
			selection.append(" AND ");
		}
		selection.append("(").append(where).append(")");
		if (args != null) {
			for (String arg : args) {
				selectionArgs.add(arg);
			}
		}
		return this;
	}

	/** Reads column as table.column, for columns that several joined tables hold. */
	public SelectionBuilder mapToTable(String column, String table) {
		projectionMap.put(column, table + "." + column);
		return this;
	}

	public SelectionBuilder groupBy(String groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	private String getSelection() {
		return selection.toString();
	}

	private String[] getSelectionArgs() {
		return selectionArgs.toArray(new String[selectionArgs.size()]);
	}

	private String[] mapColumns(String[] columns) {
		if (columns == null) {
			return null;
		}
		String[] mapped = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			String target = projectionMap.get(columns[i]);
			mapped[i] = target != null ? target + " AS " + columns[i] : columns[i];
		}
		return mapped;
	}

	public Cursor query(SQLiteDatabase db, boolean distinct, String[] columns, String orderBy, String limit) {
		return db.query(distinct, table, mapColumns(columns), getSelection(), getSelectionArgs(), groupBy, null, orderBy, limit);
	}

	public int update(SQLiteDatabase db, ContentValues values) {
		return db.update(table, values, getSelection(), getSelectionArgs());
	}

	public int delete(SQLiteDatabase db) {
		return db.delete(table, getSelection(), getSelectionArgs());
	}
}
