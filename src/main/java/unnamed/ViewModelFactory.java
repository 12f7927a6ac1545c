package unnamed;

/**
 * Creates view models by class, optionally with caller-supplied extras.
 */
public interface ViewModelFactory {
    ViewModelBase create(Class modelClass);

    ViewModelBase createViewModelWithExtras(Class modelClass, ModelExtras extras);
}
