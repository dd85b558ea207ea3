package androidx.databinding;

/**
 * Written by the data binding compiler in the app module (a getter per class with instance
 * binding adapters); the runtime AAR only refers to it.
 */
public interface DataBindingComponent {
}
