/*
 * Lets the user give a gift to a friend. It shows the gift's details, a searchable friends list
 * and a share button, and forwards user input to the presenter. Search text, share taps, back
 * presses and list item actions go to GiveGiftViewPresenter. The presenter answers through the
 * GiveGiftView methods to fill the list, show the gift, toggle loading or open dialogs. After the
 * first layout pass the search view is measured and the friends list is sized to fill the
 * remaining screen height.
 */
package ru.daltator.ui.myGifts

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.UserFriend
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.myGifts.adapters.FriendsAdapter
import ru.daltator.ui.myGifts.mvp.GiveGiftView
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter
import ru.daltator.ui.myGifts.views.NotFocusableScrollView
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.GlideApp
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class GiveGiftFragment: MvpAppCompatFragment(), GiveGiftView {

    @InjectPresenter lateinit var presenter: GiveGiftViewPresenter
    /**
     * Search view height in pixels. A value of -1 means it has not been measured yet, and
     * calculateRecyclerSize skips resizing until then.
     */
    private var searchViewHeight = -1

    /**
     * Moxy calls this through the binder. The host activity must implement ExtendedRouterProvider
     * or the cast throws, and the arguments bundle goes to the presenter as is.
     */
    @ProvidePresenter
    fun createPresenter(): GiveGiftViewPresenter{
        val router = (activity as ExtendedRouterProvider).router
        return GiveGiftViewPresenter(router, arguments)
    }

    /**
     * Created in initRecycler, so setSearchResultList and setFriends must not run before
     * onViewCreated.
     */
    private lateinit var adapter: FriendsAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_give_gift, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRecycler creates the adapter that the view methods write to. initSearchView
        // registers the layout listener that later sizes the list.
        initToolbar()
        initRecycler()
        initSearchView()

        requireView().findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Submitting sends the same query as typing does, then hides the keyboard. Returning
            // true marks the event as handled.
            override fun onQueryTextSubmit(query: String?): Boolean {
                presenter.onQueryTextChange(query)
                KeyboardUtil.hideKeyboard(requireActivity())
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                presenter.onQueryTextChange(newText)
                return true
            }
        })

       requireView().findViewById<ImageView>(R.id.shareButton).setOnClickListener {
            presenter.onSharePressed()
       }

        // Removes focus from the search field so the screen does not open with it focused.
        requireView().findViewById<SearchView>(R.id.searchView).clearFocus()

    }


    private fun initRecycler(){
        adapter = FriendsAdapter()
        requireView().findViewById<RecyclerView>(R.id.friendsRecycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.friendsRecycler).layoutManager = LinearLayoutManager(context)
        // List item actions go straight to the presenter, so it must already be injected here.
        adapter.itemActionListener = presenter
    }

    private fun initSearchView() {
        requireView().findViewById<SearchView>(R.id.searchView).setIconifiedByDefault(false)
        requireView().findViewById<SearchView>(R.id.searchView).setOnQueryTextFocusChangeListener { focusedView, isFocused ->
            if ((focusedView == requireView().findViewById<SearchView>(R.id.searchView)) && isFocused) {
                requireView().findViewById<NotFocusableScrollView>(R.id.scroll)
                    .smoothScrollTo(0, requireView().findViewById<SearchView>(R.id.searchView).top)
            }
        }
        requireView().findViewById<SearchView>(R.id.searchView)
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener removes itself first, so measuring and resizing happen only on the
                // first layout pass. Later layout changes leave the list height alone.
                override fun onGlobalLayout() {
                    requireView().findViewById<SearchView>(R.id.searchView)
                        .viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    searchViewHeight = requireView().findViewById<SearchView>(R.id.searchView).height
                    calculateRecyclerSize()
                }
            })
    }


    private fun calculateRecyclerSize() {
        if (searchViewHeight != -1) {
            setSearchResultListHeight()
        }
    }


    private fun initToolbar() {
        ToolbarHelper.initToolbarWithBackButton(
            requireActivity(),
            requireView().findViewById(R.id.toolbar),
            onBackButtonClickListener = View.OnClickListener {
                presenter.onBackPressed()
            }
        )
    }

    /**
     * Replaces the adapter's items and redraws the whole list. setFriends fills a separate adapter
     * property, friends, the same way.
     */
    override fun setSearchResultList(searchResult: List<UserFriend>) {
        adapter.items = searchResult
        adapter.notifyDataSetChanged()
    }

    override fun showPresent(present: GetMyGiftsResponse) {

        requireView().findViewById<TextView>(R.id.giftTitle).text = present.userGiftName
        requireView().findViewById<TextView>(R.id.giftProvider).text = present.userGiftOrgName
        requireView().findViewById<TextView>(R.id.giftDescription).text = present.userGiftText

        val giftPickpoints = requireView().findViewById<WheelPicker>(R.id.giftPickpoints)
        giftPickpoints.setData(present.addresses)

        // Loads the gift image by its ID, centred inside the view. The gift icon shows both while
        // loading and if loading fails.
        GlideApp
            .with(requireContext())
            .load(Const.getImageUrl(present.userGiftImageID))
            .centerInside()
            .placeholder(R.drawable.ic_gift)
            .error(R.drawable.ic_gift)
            .into(requireView().findViewById<ImageView>(R.id.giftImage))
    }

    override fun setFriends(userFriends: List<UserFriend>) {
        adapter.friends = userFriends
        adapter.notifyDataSetChanged()
    }


    override fun showGiveGiftConfirmationDialog(
        userFriend: UserFriend,
        points: Int
    ) {
        // points chooses the plural form and is also the number printed. Yes passes the same
        // friend and points to confirmedGiftSending, and No calls rejectSendGift.
        AlertDialogFactory.showPositiveNegativeWithIcon(
            context,
            Const.getImageUrl(userFriend.imageID),
            null,
            userFriend.name,
            getString(R.string.are_you_really_want_to_send_gift),
            resources.getQuantityString(
                    R.plurals.you_will_get_bonus,
                    points,
                    points
                ),
            getString(R.string.yes),
            getString(R.string.no_i_change_my_mind),
            {
                presenter.confirmedGiftSending(userFriend, points)
            },
            {
                presenter.rejectSendGift()
            },
            true
        )
    }

    /**
     * The list gets the screen height left after subtracting the search view, the list's top and
     * bottom margins, the theme's action bar size and the status bar. For example, 1920 - 150 - 16
     * - 16 - 168 - 72 = 1498 pixels. Screen height comes from the system display metrics, not from
     * this fragment's container.
     */
    private fun setSearchResultListHeight() {
        val height = Resources.getSystem().displayMetrics.heightPixels
        val typedValue = TypedValue()
        context?.theme?.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        val actionBarHeight = resources.getDimensionPixelSize(typedValue.resourceId)
        // Obtain status bar height
        val idStatusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimension is absent, and then no status bar height is
        // subtracted.
        val statusBarHeight = if (idStatusBarHeight > 0) resources.getDimensionPixelSize(idStatusBarHeight) else 0

        val params = requireView().findViewById<RecyclerView>(R.id.friendsRecycler).layoutParams as ViewGroup.MarginLayoutParams
        val listHeight = height - requireView().findViewById<SearchView>(R.id.searchView).height - params.bottomMargin - params.topMargin - actionBarHeight -  statusBarHeight

        val layoutParams = requireView().findViewById<RecyclerView>(R.id.friendsRecycler).layoutParams
        layoutParams.height = listHeight
        requireView().findViewById<RecyclerView>(R.id.friendsRecycler).layoutParams = layoutParams
    }

    override fun showYouAreBannedDialog() {
        // The OK callback is empty, so closing the dialog triggers nothing in the presenter.
        AlertDialogFactory.showNotificationWithIcon(context,
            getString(R.string.gift_send_unsuccess),
            getString(R.string.you_are_probably_banned),
                R.drawable.sad_buble,
                getString(R.string.button_ok),
                { })
    }

    override fun showLoading(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).show(show)
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments, which createPresenter passes to the
         * presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = GiveGiftFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
