// Stand-in for the analytics service's content-view event: an AnalyticsEvent carrying the viewed
// content's name, type and id.
package unnamed;

public class ContentEvent extends AnalyticsEvent {
    private String contentName;
    private String contentType;
    private String contentId;

    public ContentEvent() {
        super("Content View");
    }

    public ContentEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ContentEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ContentEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + ", contentName=" + contentName + ", contentType=" + contentType
                + ", contentId=" + contentId;
    }
}
