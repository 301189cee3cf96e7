package news;

/**
 * A fleet news article as the server sends it.
 */
public class NewsItem {
    public long id;
    public String date;
    public String title;
    /**
     * One string here; model.NewsItem holds its content as parts.
     */
    public String content;
    public boolean isRead;
}
