/*
 * ORMLite entity for one search-history keyword.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史关键词, kept in t_keywords by KeyWordsManager.
 */
@DatabaseTable(tableName = "t_keywords")
public class KeyWords {
    /**
     * generatedId makes the database assign the id on insert, so the same words saved twice become
     * two rows.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "words")
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
