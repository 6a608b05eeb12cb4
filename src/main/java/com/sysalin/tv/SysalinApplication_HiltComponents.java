/*
 * Declares the dependency-injection component tree for the app, in which each abstract class pairs
 * a Hilt component type with the entry-point interfaces whose accessors it must provide.
 * SingletonC is the root. Its retainedComponentBuilder() leads to ActivityRetainedC, then to
 * ActivityC, and from there to FragmentC or ViewC, and FragmentC leads to ViewWithFragmentC.
 * Services branch directly off the root through serviceComponentBuilder(). Each child's nested
 * Builder takes the Android object it is scoped to, or the saved-state holder, before build(). The
 * *BuilderModule interfaces map each concrete Builder onto the framework's generic builder type.
 */
package com.sysalin.tv;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.sysalin.tv.core.iptv.IptvContinueSyncEntryPoint;
import com.sysalin.tv.core.iptv.PanelNoticeEntryPoint;
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService;
import com.sysalin.tv.ui.screens.settings.HiltWrapper_ClearCwCacheEntryPoint;
import com.sysalin.tv.ui.screens.settings.HiltWrapper_ProfileManagerEntryPoint;
import com.sysalin.tv.updater.UpdateJobService;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

/**
 * Serves only as a namespace for the nested component types; the private constructor blocks
 * instantiation.
 */
public final class SysalinApplication_HiltComponents {
  private SysalinApplication_HiltComponents() {
  }

  /**
   * Each of these one-method interfaces binds a nested concrete Builder to a framework builder
   * type. A request for, say, ServiceComponentBuilder then receives a ServiceC.Builder.
   */
  public interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  public interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  public interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root component with application lifetime. Implementing the listed entry points puts their
   * accessor methods on this component, so classes that are not constructed by injection, such as
   * the job services and settings entry points, can reach singleton bindings from it.
   */
  abstract public static class SingletonC implements SysalinApplication_GeneratedInjector,
       IptvContinueSyncEntryPoint,
       PanelNoticeEntryPoint,
       TvChannelRefreshJobService.TvChannelJobEntryPoint,
       HiltWrapper_ClearCwCacheEntryPoint,
       HiltWrapper_ProfileManagerEntryPoint,
       UpdateJobService.UpdateJobEntryPoint,
       HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
       GeneratedComponent {
    /**
     * Start of the activity chain: the retained component built here hands out activity builders,
     * which in turn hand out fragment and view builders.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    /**
     * Services hang directly off the root, so a ServiceC never sees activity-scoped bindings.
     */
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  abstract public static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * service(...) supplies the Service instance that bindings in this component can depend on;
     * call it before build().
     */
    public interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      @Override
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Sits between the root and each ActivityC so that bindings scoped here outlive a single
   * Activity instance across configuration changes.
   */
  abstract public static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();

      /**
       * The holder passed here gives this component access to saved state for the activity it
       * belongs to.
       */
      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);
    }

    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Exposes the lifecycle of this retained scope, letting callers react when the scope ends.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }

  /**
   * Per-activity component; implementing MainActivity_GeneratedInjector is what lets it inject
   * MainActivity.
   */
  abstract public static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }

    /**
     * Fragments and plain views are both children of the activity component, so they can use
     * activity-scoped bindings.
     */
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    public abstract ViewComponentBuilder viewComponentBuilder();

    /**
     * Supplies the default ViewModel factory used for ViewModels requested from an activity.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  /**
   * One instance per ViewModel; its builder receives that ViewModel's SavedStateHandle and
   * lifecycle before build().
   */
  abstract public static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    public interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }

    /**
     * Both maps are raw types, so callers must cast keys and values themselves.
     */
    @Override
    public abstract Map getHiltViewModelMap();

    @Override
    public abstract Map getHiltViewModelAssistedMap();
  }

  abstract public static class ViewC implements ViewComponent, GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
      @Override
      ViewComponent build();

      @Override
      ViewComponentBuilder view(View view);
    }
  }

  /**
   * Per-fragment component, a child of ActivityC.
   */
  abstract public static class FragmentC implements FragmentComponent, GeneratedComponent {
    public interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }

    /**
     * Views created inside a fragment are built from here, which gives them fragment bindings that
     * ViewC cannot see.
     */
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    /**
     * Same role as the activity version, for ViewModels requested from a fragment.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  /**
   * Differs from ViewC only in its parent: it is built from a FragmentC, whereas ViewC comes from
   * an ActivityC.
   */
  abstract public static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentComponent build();

      @Override
      ViewWithFragmentComponentBuilder view(View view);
    }
  }
}
