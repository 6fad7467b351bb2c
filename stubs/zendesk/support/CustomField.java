// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
package zendesk.support;

public class CustomField {
    public final Long id;
    public final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }
}
