/*
 * greenDAO converter that stores a list of strings as one comma-joined text column and splits it
 * back when read.
 */
package modulebase.db.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 字符串列表与数据库 TEXT 列互转：以逗号连接保存，读出时再拆开。
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // Null or empty text becomes a new, mutable, empty list.
        if (TextUtils.isEmpty(databaseValue)) {
            return new ArrayList<>();
        }
        // The -1 limit keeps trailing empty items, so "a,," reads back as three entries.
        return new ArrayList<>(Arrays.asList(databaseValue.split(",", -1)));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return TextUtils.join(",", entityProperty);
    }
}
