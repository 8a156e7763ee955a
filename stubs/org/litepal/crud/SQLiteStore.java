// Storage engine of the LitePal replacement (org.litepal.LitePal, org.litepal.FluentQuery,
// org.litepal.crud.LitePalSupport) over android.database.sqlite. One table per model class, named after
// the class, with an "id" primary key and one column per persisted field (String, int, long, boolean,
// float, double and their boxes; static and transient fields and other types are not stored). Column
// names are the lower-cased field names. Values always travel as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SQLiteStore {

    private static final String DB_NAME = "app_data.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> columnCache = new HashMap<>();

    private SQLiteStore() {
    }

    /** Opens the database of this application; a new application instance gets its own. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (helper == null || appContext != app) {
            if (helper != null) {
                helper.close();
            }
            createdTables.clear();
            appContext = app;
            helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** The database with the table of {@code cls} created. */
    private static synchronized SQLiteDatabase database(Class<?> cls) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableName(cls);
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(cls)) {
                sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return db;
    }

    static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.US);
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static synchronized List<Field> columns(Class<?> cls) {
        List<Field> fields = columnCache.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || "id".equalsIgnoreCase(field.getName()) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            columnCache.put(cls, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            String name = columnName(field);
            Object value = field.get(model);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            }
        }
        return values;
    }

    /** Stores the row id in the object, and in its own "id" field if the model declares one. */
    static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(model, id);
                } else if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(model, (int) id);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return;
            }
        }
    }

    static void save(LitePalSupport model) throws IllegalAccessException {
        SQLiteDatabase db = database(model.getClass());
        ContentValues values = toValues(model);
        String table = tableName(model.getClass());
        if (model.baseObjId > 0
                && db.update(table, values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return;
        }
        long id = db.insertOrThrow(table, null, values);
        setId(model, id);
    }

    public static int delete(Class<?> cls, long id) {
        return database(cls).delete(tableName(cls), "id = ?", new String[]{String.valueOf(id)});
    }

    /** {@code conditions} is a where clause followed by its arguments, or empty for every row. */
    public static int deleteAll(Class<?> cls, String... conditions) {
        return database(cls).delete(tableName(cls), clause(conditions), args(conditions));
    }

    /** Rows matching the conditions (all rows when there are none), in id order. */
    public static <T> List<T> find(Class<T> cls, String[] conditions) {
        List<T> result = new ArrayList<>();
        Cursor cursor = database(cls).query(tableName(cls), null, clause(conditions), args(conditions),
                null, null, "id");
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(cls);
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0) {
                        readField(cursor, index, field, model);
                    }
                }
                if (model instanceof LitePalSupport) {
                    setId((LitePalSupport) model, cursor.getLong(idIndex));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + cls.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void readField(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length <= 1 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
