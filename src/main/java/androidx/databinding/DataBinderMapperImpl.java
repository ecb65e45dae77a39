package androidx.databinding;

// What the data-binding build step would generate into the app: the merged mapper DataBindingUtil loads.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanrifen.nioapp.DataBinderMapperImpl());
  }
}
