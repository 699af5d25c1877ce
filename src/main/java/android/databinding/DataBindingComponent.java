package android.databinding;

/**
 * The binding component handed to every binding class. The app's bindings only call static
 * adapters, so the component declares no adapter getters.
 */
public interface DataBindingComponent {
}
