/*
 * Abstract ConfigurableObject subclass carrying a config reference, null until assigned.
 */
package unnamed;

public abstract class BaseSettings extends ConfigurableObject {

	public ConfigData config = null;
}
