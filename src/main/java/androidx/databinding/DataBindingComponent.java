package androidx.databinding;

/**
 * Generated per app by the data-binding compiler (it lists instance binding adapters); with only
 * static adapters it is empty. Not in databinding-runtime, so the Maven build must supply it.
 */
public interface DataBindingComponent {
}
