// Stand-in for the Zendesk Support SDK (a help-centre service that can't be had here).
package zendesk.configurations;

public interface Configuration {
}
