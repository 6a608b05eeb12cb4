/*
 * Builds PartyViewModel instances for Dagger: create() wraps a PartyRepository provider, and each
 * get() asks that provider for a repository and passes it to newInstance(), which calls the view
 * model constructor.
 */
package com.sysalin.tv.ui.screens.party;

import com.sysalin.tv.core.party.PartyRepository;

import dagger.internal.Provider;

public final class PartyViewModel_Factory implements Provider<PartyViewModel> {
  private final Provider<PartyRepository> partyProvider;

  private PartyViewModel_Factory(Provider<PartyRepository> partyProvider) {
    this.partyProvider = partyProvider;
  }

  @Override
  public PartyViewModel get() {
    return newInstance(partyProvider.get());
  }

  public static PartyViewModel_Factory create(Provider<PartyRepository> partyProvider) {
    return new PartyViewModel_Factory(partyProvider);
  }

  public static PartyViewModel newInstance(PartyRepository party) {
    return new PartyViewModel(party);
  }
}
