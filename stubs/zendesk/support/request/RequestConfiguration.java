// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
package zendesk.support.request;

import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

public class RequestConfiguration implements Configuration {
    public final List<CustomField> customFields;

    private RequestConfiguration(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public static class Builder {
        private List<CustomField> customFields;

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        public Configuration config() {
            return new RequestConfiguration(customFields);
        }
    }
}
