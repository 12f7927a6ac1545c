/*
 * Single-method interface for anything that produces a Model when build is called.
 */
package unnamed;

public interface TemplateBuilder {
    Model build();
}
