// Stand-in for IndexableRecyclerView's IndexableEntity (not served): an item that the index
// list sorts and groups by the field it names.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
