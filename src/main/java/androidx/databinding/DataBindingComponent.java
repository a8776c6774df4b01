package androidx.databinding;

/**
 * Data-binding component interface that the data-binding compiler would generate; the app's
 * layouts use no binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
