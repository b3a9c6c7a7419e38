package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name. AGP generates it
 * into the application module; the project has none checked in, so the Maven build must supply it.
 * While ru.privitro.wrs.lib.DataBinderMapperImpl is not compiled (it names every layout's binding,
 * some still staged), the bindings of the compiled layouts are found by their root tag
 * ("layout[-qualifier]/name_0" -> lib.databinding.NameBinding[Qualifier]Impl), as that mapper does.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    try {
      addMapper((DataBinderMapper) Class.forName("ru.privitro.wrs.lib.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      addMapper(new TagMapper());
    }
  }

  static class TagMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      Object tag = view.getTag();
      if (!(tag instanceof String)) throw new RuntimeException("view must have a tag");
      String s = (String) tag;
      int slash = s.indexOf('/');
      int end = s.lastIndexOf('_');
      if (slash < 0 || end < slash) return null;
      StringBuilder name = new StringBuilder("ru.privitro.wrs.lib.databinding.");
      name.append(camel(s.substring(slash + 1, end))).append("Binding");
      String folder = s.substring(0, slash);
      if (folder.startsWith("layout-")) name.append(camel(folder.substring("layout-".length()).replace('-', '_')));
      name.append("Impl");
      try {
        Constructor<?> c = Class.forName(name.toString()).getConstructor(DataBindingComponent.class, View.class);
        return (ViewDataBinding) c.newInstance(component, view);
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException("The tag for " + s + " is invalid. Received: " + tag, e);
      }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      return null;
    }

    /** The layout of a root tag ("layout[-qualifier]/name_0"), as DataBindingUtil.bind(view) asks. */
    @Override
    public int getLayoutId(String tag) {
      if (tag == null || tag.indexOf('/') < 0 || tag.lastIndexOf('_') < tag.indexOf('/')) return 0;
      try {
        return Class.forName("ru.privitro.wrs.lib.R$layout").getField(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'))).getInt(null);
      } catch (ReflectiveOperationException e) {
        return 0;
      }
    }

    @Override
    public String convertBrIdToString(int id) {
      return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
      return Collections.emptyList();
    }

    private static String camel(String s) {
      StringBuilder b = new StringBuilder();
      for (String part : s.split("_")) {
        if (part.isEmpty()) continue;
        b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
      return b.toString();
    }
  }
}
