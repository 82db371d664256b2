package app.di;

import internal.GeneratedComponent;
import lifecycle.HiltViewModelFactory;

/**
 * Exposes the view model provider map.
 */
public abstract class ViewModelComponentBase implements
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
