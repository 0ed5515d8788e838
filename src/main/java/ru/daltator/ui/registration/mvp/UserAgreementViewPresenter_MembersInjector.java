/*
 * Assigns the single Context field of a UserAgreementViewPresenter, either from the stored
 * provider on each injectMembers call or directly through the static injectContext. A null
 * provider is only dereferenced inside injectMembers.
 */
package ru.daltator.ui.registration.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAgreementViewPresenter_MembersInjector implements MembersInjector<UserAgreementViewPresenter> {
  private final Provider<Context> contextProvider;

  public UserAgreementViewPresenter_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<UserAgreementViewPresenter> create(
      Provider<Context> contextProvider) {
    return new UserAgreementViewPresenter_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(UserAgreementViewPresenter instance) {
    instance.context = contextProvider.get();
  }

  public static void injectContext(UserAgreementViewPresenter instance,
      Context context) {
    instance.context = context;
  }
}
