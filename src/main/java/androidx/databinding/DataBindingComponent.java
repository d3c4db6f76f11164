package androidx.databinding;

/**
 * The app's binding component: the data-binding compiler writes this interface for each app, and
 * this app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
