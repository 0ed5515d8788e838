/*
 * Tells the MVP library how to fill LoginFragment's presenter property. It returns one field
 * descriptor, which builds a LoginViewPresenter through the fragment's createPresenter and assigns
 * it back to the fragment.
 */
package ru.daltator.ui.login;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import java.util.ArrayList;
import java.util.List;
import ru.daltator.ui.login.mvp.LoginViewPresenter;

public class LoginFragment$$PresentersBinder extends PresenterBinder<LoginFragment>{

  @Override
  public List<PresenterField<LoginFragment>> getPresenterFields() {
    // The capacity of 1 matches the single presenter field.
    List<PresenterField<LoginFragment>> list = new ArrayList<PresenterField<LoginFragment>>(1);
    list.add(new LoginFragment$$PresentersBinder.presenterBinder());
    return list;
  }

  public class presenterBinder extends PresenterField<LoginFragment>{
    public presenterBinder() {
      super("presenter", null, LoginViewPresenter.class);
    }

    @Override
    public void bind(LoginFragment target, MvpPresenter presenter) {
      // This cast relies on the LoginViewPresenter class declared in the constructor above.
      target.presenter = (LoginViewPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(LoginFragment delegated) {
      return delegated.createPresenter();
    }
  }

}
