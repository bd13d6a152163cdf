package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil creates by this name: this module's layouts and those of
 * the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torvafen.sso.DataBinderMapperImpl());
  }
}
