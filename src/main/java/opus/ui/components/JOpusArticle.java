package opus.ui.components;

/**
 * Article id field: digits only while the articles are numeric.
 */
public class JOpusArticle extends JOpusText {

    private boolean articleNumeric;

    public void setArticleNumeric(boolean articleNumeric) {
        this.articleNumeric = articleNumeric;
    }

    @Override
    protected String accept(String current, int offset, int length, String text) {
        // One non-digit makes the whole insert yield null. An empty insert passes, as allMatch
        // over no characters is true.
        return !articleNumeric || text.chars().allMatch(Character::isDigit) ? super.accept(current, offset, length, text) : null;
    }
}
