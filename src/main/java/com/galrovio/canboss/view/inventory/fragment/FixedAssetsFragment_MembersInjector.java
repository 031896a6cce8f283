/*
 * Fills a FixedAssetsFragment's package-private presenter field from a provider. create wraps the
 * provider, and injectMembers rejects a null fragment and then sets the field.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FixedAssetsFragment_MembersInjector
    implements MembersInjector<FixedAssetsFragment> {
  private final Provider<FixedAssetsPresenter> mFixedAssetsPresenterProvider;

  public FixedAssetsFragment_MembersInjector(
      Provider<FixedAssetsPresenter> mFixedAssetsPresenterProvider) {
    assert mFixedAssetsPresenterProvider != null;
    this.mFixedAssetsPresenterProvider = mFixedAssetsPresenterProvider;
  }

  public static MembersInjector<FixedAssetsFragment> create(
      Provider<FixedAssetsPresenter> mFixedAssetsPresenterProvider) {
    return new FixedAssetsFragment_MembersInjector(mFixedAssetsPresenterProvider);
  }

  @Override
  public void injectMembers(FixedAssetsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so which presenter lands here depends on that
    // provider.
    instance.mFixedAssetsPresenter = mFixedAssetsPresenterProvider.get();
  }

  public static void injectMFixedAssetsPresenter(
      FixedAssetsFragment instance, Provider<FixedAssetsPresenter> mFixedAssetsPresenterProvider) {
    // Static form of the same assignment, with no null check on instance.
    instance.mFixedAssetsPresenter = mFixedAssetsPresenterProvider.get();
  }
}
