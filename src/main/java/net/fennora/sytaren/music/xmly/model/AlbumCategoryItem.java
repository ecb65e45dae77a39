package net.fennora.sytaren.music.xmly.model;

/**
 * One xmly album category, as returned by the album-categories request and cached as JSON under
 * SP_ALBUM_CATEGORYS.
 */
public class AlbumCategoryItem {
    private int id;
    private String category_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
