/*
 * Creates a ViewModel from its class, with or without creation extras.
 */
package unnamed;

public interface ViewModelFactory {
    androidx.lifecycle.ViewModel create(Class modelClass);

    androidx.lifecycle.ViewModel createViewModelWithExtras(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras extras);
}
