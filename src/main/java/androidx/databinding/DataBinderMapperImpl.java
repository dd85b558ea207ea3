/*
 * A MergedDataBinderMapper whose only content is the app module's mapper, added in the
 * package-private constructor, so every binding lookup starts from that mapper.
 */
package androidx.databinding;

/**
 * DataBindingUtil's static initializer does {@code new androidx.databinding.DataBinderMapperImpl()}.
 * The runtime AAR does not ship this class (the data binding compiler writes it in the app module):
 * it registers the app's mapper, which pulls in the modules' mappers through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.wellatra.xcrm.DataBinderMapperImpl());
    }
}
