/*
 * Builds SupportersContributorsViewModel objects from five providers: an app Context plus
 * SupportersRepository, SponsorsRepository, GitHubContributorsRepository and
 * MembershipOverviewRepository. create wraps the providers in a new factory. Each get() reads all
 * five in constructor-parameter order and passes the values to the static newInstance, which calls
 * the view model constructor. Code that already holds the dependencies can call newInstance
 * directly.
 */
package com.sysalin.tv.ui.screens.settings;

import android.content.Context;

import com.sysalin.tv.data.repository.GitHubContributorsRepository;
import com.sysalin.tv.data.repository.MembershipOverviewRepository;
import com.sysalin.tv.data.repository.SponsorsRepository;
import com.sysalin.tv.data.repository.SupportersRepository;

import dagger.internal.Provider;

public final class SupportersContributorsViewModel_Factory implements Provider {
  /**
   * All five provider fields are final and assigned only in the constructor, so the factory has no
   * other state.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<SupportersRepository> supportersRepositoryProvider;

  private final Provider<SponsorsRepository> sponsorsRepositoryProvider;

  private final Provider<GitHubContributorsRepository> contributorsRepositoryProvider;

  private final Provider<MembershipOverviewRepository> membershipOverviewRepositoryProvider;

  private SupportersContributorsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SupportersRepository> supportersRepositoryProvider,
      Provider<SponsorsRepository> sponsorsRepositoryProvider,
      Provider<GitHubContributorsRepository> contributorsRepositoryProvider,
      Provider<MembershipOverviewRepository> membershipOverviewRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.supportersRepositoryProvider = supportersRepositoryProvider;
    this.sponsorsRepositoryProvider = sponsorsRepositoryProvider;
    this.contributorsRepositoryProvider = contributorsRepositoryProvider;
    this.membershipOverviewRepositoryProvider = membershipOverviewRepositoryProvider;
  }

  @Override
  public SupportersContributorsViewModel get() {
    // Builds a new view model on every call, reading each provider only now; a null provider
    // passed to create surfaces here as a NullPointerException.
    return newInstance(appContextProvider.get(), supportersRepositoryProvider.get(), sponsorsRepositoryProvider.get(), contributorsRepositoryProvider.get(), membershipOverviewRepositoryProvider.get());
  }

  public static SupportersContributorsViewModel_Factory create(
      Provider<Context> appContextProvider,
      Provider<SupportersRepository> supportersRepositoryProvider,
      Provider<SponsorsRepository> sponsorsRepositoryProvider,
      Provider<GitHubContributorsRepository> contributorsRepositoryProvider,
      Provider<MembershipOverviewRepository> membershipOverviewRepositoryProvider) {
    return new SupportersContributorsViewModel_Factory(appContextProvider, supportersRepositoryProvider, sponsorsRepositoryProvider, contributorsRepositoryProvider, membershipOverviewRepositoryProvider);
  }

  /**
   * Calls the constructor with its arguments as given; any change to the view model's constructor
   * needs matching edits here, in get(), in create and in the private constructor.
   */
  public static SupportersContributorsViewModel newInstance(Context appContext,
      SupportersRepository supportersRepository, SponsorsRepository sponsorsRepository,
      GitHubContributorsRepository contributorsRepository,
      MembershipOverviewRepository membershipOverviewRepository) {
    return new SupportersContributorsViewModel(appContext, supportersRepository, sponsorsRepository, contributorsRepository, membershipOverviewRepository);
  }
}
