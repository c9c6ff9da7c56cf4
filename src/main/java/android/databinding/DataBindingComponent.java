package android.databinding;

/**
 * The app's binding component. Its layouts only use static binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
