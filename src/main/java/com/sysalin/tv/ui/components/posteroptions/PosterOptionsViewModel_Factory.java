/*
 * Supplies PosterOptionsViewModel instances for Dagger. Each get pulls one controller from the
 * stored provider and hands it to newInstance, which calls the view model's constructor, so every
 * get yields a new view model.
 */
package com.sysalin.tv.ui.components.posteroptions;

import dagger.internal.Provider;

public final class PosterOptionsViewModel_Factory implements Provider<PosterOptionsViewModel> {
  private final Provider<PosterOptionsController> controllerProvider;

  private PosterOptionsViewModel_Factory(Provider<PosterOptionsController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public PosterOptionsViewModel get() {
    return newInstance(controllerProvider.get());
  }

  public static PosterOptionsViewModel_Factory create(
      Provider<PosterOptionsController> controllerProvider) {
    return new PosterOptionsViewModel_Factory(controllerProvider);
  }

  public static PosterOptionsViewModel newInstance(PosterOptionsController controller) {
    return new PosterOptionsViewModel(controller);
  }
}
