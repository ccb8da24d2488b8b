/*
 * Supplies the layout and a new GameListPresenter to LoadRefreshFragment. The game list, reception
 * and game order results get empty bodies, so any result a subclass does not override is dropped.
 */
package app.invite.offline;

import com.rentedex.app.R;
import com.rentedex.app.invite.fragment.offlinedating.LoadRefreshFragment;
import com.rentedex.app.invite.mvp.GameListPresenter;

import app.invite.contract.GameListContract;

/**
 * Base of the invite list pages on the game list presenter; each page overrides the one result it
 * shows.
 */
public abstract class OfflineBaseFragment extends LoadRefreshFragment<GameListContract.View, GameListPresenter>
        implements GameListContract.View {

    @Override
    public int getLayout() {
        return R.layout.fragment_offline_base;
    }

    @Override
    public GameListPresenter createPresenter() {
        return new GameListPresenter();
    }

    @Override
    public void showGameList(com.rentedex.app.invite.bean.GameList list) {
    }

    @Override
    public void showReceptions(java.util.List<? extends com.rentedex.app.invite.bean.CommonReception> list) {
    }

    @Override
    public void showGameOrders(java.util.List<? extends com.rentedex.app.invite.bean.GameOrderBean> list) {
    }

    @Override
    public void onError() {
        // Passes errors to LoadRefreshFragment unchanged.
        super.onError();
    }
}
