/*
 * Shows a campaign's audience-targeting form and passes each user edit to
 * TargetedCampaignViewPresenter, which is built from the host activity's router and this
 * fragment's arguments. The presenter drives the screen back through the TargetedCampaignView
 * methods: it switches between picking an existing audience and creating a new one, fills the form
 * from a TargetCriteria, and shows coverage, loading and per-category selection counts. Input
 * listeners are attached in onViewCreated by setStateChangeListeners and are detached only while
 * clearCreationFields resets the form. A keyboard listener exists between onStart and onStop and
 * hides the coverage block while the keyboard is open.
 */
package ru.daltator.ui.campaign

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.chip.Chip

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_targeted_campaign.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import ru.daltator.R
import ru.daltator.core.model.TargetCriteria
import ru.daltator.core.model.TargetPreference
import ru.daltator.core.model.TargetSimple
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.mvp.TargetedCampaignView
import ru.daltator.ui.campaign.mvp.TargetedCampaignViewPresenter
import ru.daltator.ui.shared.PickerDialog
import ru.daltator.ui.shared.RangeSeekBar
import ru.daltator.utils.show

import timber.log.Timber

class TargetedCampaignFragment : MvpAppCompatFragment(), TargetedCampaignView {

    /**
     * The MVP library assigns this through the presenters binder, which calls createPresenter.
     * Every listener below reads it, so it must be bound before any of them can fire.
     */
    @InjectPresenter
    internal lateinit var presenter: TargetedCampaignViewPresenter

    /**
     * Holds the handle from the registration in onStart. onStop unregisters it but leaves the
     * reference in place, and the next onStart replaces it.
     */
    private var keyboardVisibilityListenerUnregistrar: Unregistrar? = null

    /**
     * Kept in a field because removeTextChangedListener needs the same instance that was added; a
     * new object would not match and would not be removed.
     */
    private val nameInputWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The empty-name error from showNameEmptyError is cleared on the next edit. The name
            // is trimmed first, so "  ab " reaches the presenter as "ab" and whitespace-only input
            // reaches it as "".
            categoryNameInput.error = null
            presenter.onNameChanged(s.toString().trim())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    @ProvidePresenter
    fun createPresenter(): TargetedCampaignViewPresenter {
        return TargetedCampaignViewPresenter(
            (activity as ExtendedRouterProvider).router,
            arguments
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_targeted_campaign, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and released in onStop, so coverage visibility follows the
        // keyboard only while the fragment is started: hidden while the keyboard is shown, visible
        // again when it closes.
        keyboardVisibilityListenerUnregistrar = KeyboardVisibilityEvent.registerEventListener(activity, object :
            KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    coverageContainer.show(!visible)
                }
        })
    }

    override fun onStop() {
        super.onStop()
        keyboardVisibilityListenerUnregistrar?.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confirmButton.setOnClickListener { checkInputsAndContinue() }
        genderExpandableButton.setOnClickListener { genderExpandable.toggle() }
        ageExpandableButton.setOnClickListener { ageExpandable.toggle() }
        (ageSeekBar as RangeSeekBar<Int>).setRangeValues(0, 100)
        ageSeekBar.setAddPlusOnMax(true)
        educationExpandableButton.setOnClickListener { educationExpandable.toggle() }
        educationDirection.setOnClickListener { presenter.onEducationDirectionClicked() }
        educationSchool.setOnClickListener { presenter.onEducationInstitutionClicked() }
        (educationSeekBar as RangeSeekBar<Int>).setRangeValues(1917, Calendar.getInstance().get(Calendar.YEAR))
        careerPlace.setOnClickListener { presenter.onCareerPlaceClicked() }
        careerJob.setOnClickListener { presenter.onCareerPositionClicked() }
        placeBirth.setOnClickListener { presenter.onBirthPlaceClicked() }
        currentPlace.setOnClickListener { presenter.onCurrentPlaceClicked() }
        pickDevice.setOnClickListener { presenter.onDeviceClicked() }
        familyExpandableButton.setOnClickListener { familyExpandable.toggle() }
        careerExpandableButton.setOnClickListener { careerExpandable.toggle() }
        maritalStatus.setOnClickListener { presenter.onRelationshipClicked() }
        pickCategory.setOnClickListener { presenter.onInterestsClicked() }
        (childrenAgeSeekBar as RangeSeekBar<Int>).setRangeValues(0, 100)
        genderPicker.setOnClickListener { presenter.onGenderPickClicked() }
        // Listeners go on after the seek bar ranges are set, so configuring the ranges does not go
        // through them.
        setStateChangeListeners()

        // Initial visibility is taken from the current checkbox state because the change listeners
        // fire only on later changes. A restored checked state would otherwise leave the dependent
        // controls hidden.
        showEducationsSettings(haveHighEducation.isChecked)
        showChildrenAgePicker(haveChild.isChecked)
    }

    /**
     * Every listener attached here needs a matching removal in removeStateChangeListeners;
     * otherwise clearCreationFields would report its resets to the presenter. The education and
     * children checkboxes also toggle their dependent controls.
     */
    private fun setStateChangeListeners() {
        (ageSeekBar as RangeSeekBar<Int>).setOnRangeSeekBarChangeListener { _, minValue, maxValue ->
            presenter.onAgeChanged(minValue, maxValue)
        }
        (educationSeekBar as RangeSeekBar<Int>).setOnRangeSeekBarChangeListener { _, minValue, maxValue ->
            presenter.onEducationYearsChanged(minValue, maxValue)
        }
        haveHighEducation.setOnCheckedChangeListener { _, isChecked ->
            presenter.onHaveEducationChanged(isChecked)
            showEducationsSettings(isChecked)
        }
        noHighEducation.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNoEducationChanged(isChecked)
        }
        haveChild.setOnCheckedChangeListener { _, isChecked ->
            presenter.onHaveChildChanged(isChecked)
            showChildrenAgePicker(isChecked)
        }
        haveNoChild.setOnCheckedChangeListener { _, isChecked ->
            presenter.onHaveNoChildChanged(isChecked)
        }
        categoryNameInput.addTextChangedListener(nameInputWatcher)
        existNoGather.setOnCheckedChangeListener { _, isChecked ->
            presenter.onExistNoGatherChanged(isChecked)
        }
        existGatherCashed.setOnCheckedChangeListener { _, isChecked ->
            presenter.onExistCashedChanged(isChecked)
        }
        existGatherNoCashed.setOnCheckedChangeListener { _, isChecked ->
            presenter.onGatherNotCashedChanged(isChecked)
        }

        (childrenAgeSeekBar as RangeSeekBar<Int>).setOnRangeSeekBarChangeListener { _, minValue, maxValue ->
            presenter.onChildrenAgeChanged(minValue, maxValue)
        }
    }

    /**
     * Mirrors setStateChangeListeners one-for-one. The text watcher is removed by instance, which
     * is why nameInputWatcher is a field.
     */
    private fun removeStateChangeListeners() {
        (ageSeekBar as RangeSeekBar<Int>).setOnRangeSeekBarChangeListener(null)
        (educationSeekBar as RangeSeekBar<Int>).setOnRangeSeekBarChangeListener(null)
        haveHighEducation.setOnCheckedChangeListener(null)
        noHighEducation.setOnCheckedChangeListener(null)
        haveChild.setOnCheckedChangeListener(null)
        haveNoChild.setOnCheckedChangeListener(null)
        categoryNameInput.removeTextChangedListener(nameInputWatcher)
        existNoGather.setOnCheckedChangeListener(null)
        existGatherCashed.setOnCheckedChangeListener(null)
        existGatherNoCashed.setOnCheckedChangeListener(null)
        (childrenAgeSeekBar as RangeSeekBar<Int>).setOnRangeSeekBarChangeListener(null)
    }

    private fun checkInputsAndContinue() {
        presenter.onContinueClicked()
    }

    /**
     * Swaps the progress bar and the coverage value so that only one of them is visible at a time.
     */
    override fun showLoadingCoverage(show: Boolean) {
        cover_progress_bar.show(show)
        coverValue.show(!show)
    }

    override fun showCoverage(coverage: Int?) {
        coverValue.text = getString(R.string.coverage_mask, coverage)
    }

    override fun showLoading(show: Boolean) {
        progress_bar.show(show)
    }

    /**
     * Focus moves to the name field so the error is visible. nameInputWatcher clears the error on
     * the next edit.
     */
    override fun showNameEmptyError() {
        categoryNameInput.error = getString(R.string.auditory_name_empty_error)
        categoryNameInput.requestFocus()
    }

    /**
     * Disables the pick button completely (text, click, enabled and focus) so there is nothing to
     * pick. Main fields and coverage stay hidden until showNewTargetMode or fillPickedExistTarget
     * shows them.
     */
    override fun showNoExistedTargets() {
        mainFieldsContainer.show(false)
        coverageContainer.show(false)
        existedTargetsSection.show(true)
        pickAuditoryButton.text = getString(R.string.you_didnt_create_targets_yet)
        pickAuditoryButton.isClickable = false
        pickAuditoryButton.isEnabled = false
        pickAuditoryButton.isFocusable = false
    }

    /**
     * Each call installs a new click listener that replaces the previous one, and it undoes
     * everything showNoExistedTargets disabled.
     */
    override fun showExistedTargets() {
        mainFieldsContainer.show(false)
        coverageContainer.show(false)
        existedTargetsSection.show(true)
        pickAuditoryButton.text = getString(R.string.pick_existed_auditory)
        createTargetTitle.text = getString(R.string.update_auditory)
        pickAuditoryButton.isClickable = true
        pickAuditoryButton.isEnabled = true
        pickAuditoryButton.isFocusable = true
        pickAuditoryButton.setOnClickListener { presenter.onPickAuditoryClicked() }
    }

    override fun showNewTargetMode() {
        mainFieldsContainer.show(true)
        coverageContainer.show(true)
        createTargetTitle.text = getString(R.string.create_audience)
        targetNameTitle.show(true)
        categoryNameInput.show(true)
    }

    override fun showExistedTargetsList(existedTargets: List<TargetSimple>) {
        val dialog = PickerDialog<TargetSimple>()
        // A LinkedHashMap keeps the list order in the picker. Targets are the keys and their names
        // are the labels, so a null name shows as an empty label and equal targets collapse into
        // one entry.
        val dialogData = existedTargets.associateWithTo(LinkedHashMap()) { it.targetName.orEmpty() }
        dialog.initDialog(object : PickerDialog.OnSelectListener<TargetSimple> {
            override fun onSelect(item: TargetSimple) {
                presenter.onTargetPicked(item)
            }
        }, dialogData, getString(R.string.pick_existed_auditory))
        dialog.show(childFragmentManager, null)
    }

    /**
     * After logging, a null criteria leaves the form untouched. Listeners stay attached here, so
     * checkbox and text changes made below are also reported to the presenter.
     */
    override fun fillPickedExistTarget(targetCriteria: TargetCriteria?) {
        Timber.tag("ARRR").i("TargetedCampaignFragment.fillPickedExistTarget: ${targetCriteria?.targetName}")
        if (targetCriteria == null) return
        mainFieldsContainer.show(true)
        coverageContainer.show(true)
        categoryNameInput.setText(targetCriteria.targetName)
        pickAuditoryButton.text = targetCriteria.targetName
        // Missing values fall back to the full range bounds from onViewCreated, for example a null
        // max age gives 100 and a null education end gives the current year.
        ageSeekBar.setSelectedMinValue(targetCriteria.targetMinAge ?: 0)
        ageSeekBar.setSelectedMaxValue(targetCriteria.targetMaxAge ?: 100)
        haveHighEducation.isChecked = targetCriteria.withHigherEducation ?: false
        noHighEducation.isChecked = targetCriteria.withoutHigherEducation ?: false
        educationSeekBar.setSelectedMinValue(targetCriteria.targetEducationStart ?: 1917)
        educationSeekBar.setSelectedMaxValue(
            targetCriteria.targetEducationEnd ?: Calendar.getInstance()
                .get(Calendar.YEAR)
        )
        haveChild.isChecked = (targetCriteria.withChild ?: false)
        haveNoChild.isChecked = (targetCriteria.withoutChild ?: false)
        // Visibility is set explicitly because the checkbox listener runs only on an actual
        // change; if haveChild was already checked, the listener would not fire.
        showChildrenAgePicker(targetCriteria.withChild ?: false)
        showEducationsSettings(targetCriteria.withHigherEducation ?: false)
    }

    private fun showChildrenAgePicker(show: Boolean) {
        childrenAgeSeekBar.show(show)
        childrenAgeTitle.show(show)
    }

    private fun showEducationsSettings(show: Boolean) {
        educationSeekBar.show(show)
        educationSchool.show(show)
        educationDirection.show(show)
        educationSeekBarTitle.show(show)
    }

    @Deprecated("unused")
    override fun showPreferenceChips(preferences: List<TargetPreference>) {
        preferenceChips.removeAllViews()
        preferences.forEach { targetPreference ->
            preferenceChips.addView(Chip(preferenceChips.context).apply {
                text = targetPreference.preferenceValue
                isClickable = true
                isCheckable = false
                isCloseIconVisible = true
                closeIcon = ContextCompat.getDrawable(preferenceChips.context, R.drawable.ic_cancel_white)
                setOnCloseIconClickListener {
                    presenter.removePreference(targetPreference.preferenceID)
                    preferenceChips.removeView(this)
                }
            })
        }
    }

    override fun clearCreationFields() {
        // Listeners are detached so that resetting the fields does not notify the presenter
        removeStateChangeListeners()
        (ageSeekBar as RangeSeekBar<Int>).setSelectedMinValue((ageSeekBar as RangeSeekBar<Int>).absoluteMinValue)
        (ageSeekBar as RangeSeekBar<Int>).setSelectedMaxValue((ageSeekBar as RangeSeekBar<Int>).absoluteMaxValue)
        (educationSeekBar as RangeSeekBar<Int>).setSelectedMinValue((educationSeekBar as RangeSeekBar<Int>).absoluteMinValue)
        (educationSeekBar as RangeSeekBar<Int>).setSelectedMaxValue((educationSeekBar as RangeSeekBar<Int>).absoluteMaxValue)
        (childrenAgeSeekBar as RangeSeekBar<Int>).setSelectedMinValue((childrenAgeSeekBar as RangeSeekBar<Int>).absoluteMinValue)
        (childrenAgeSeekBar as RangeSeekBar<Int>).setSelectedMaxValue((childrenAgeSeekBar as RangeSeekBar<Int>).absoluteMaxValue)
        haveHighEducation.isChecked = false
        noHighEducation.isChecked = false
        haveChild.isChecked = false
        haveNoChild.isChecked = false
        showEducationsSettings(false)
        showChildrenAgePicker(false)
        categoryNameInput.setText("")
        existNoGather.isChecked = false
        existGatherCashed.isChecked = false
        existGatherNoCashed.isChecked = false
        // Reattached only after every field is reset, so none of the resets above reach the
        // presenter.
        setStateChangeListeners()
    }

    /**
     * The scroll waits for the next global layout so that content height is known and scrollTo is
     * not clamped. The layout listener removes itself so it runs only once.
     */
    override fun updateScrollPosition(scrollY: Int) {
        rootScroll.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rootScroll.viewTreeObserver.removeOnGlobalLayoutListener(this)
                rootScroll?.scrollTo(0, scrollY)
                // The scroll listener is attached only after the position is restored, so the
                // restoring scroll is not reported back through onScrollChanged.
                rootScroll?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, newScrollY, _, _ ->
                    presenter.onScrollChanged(newScrollY)
                })
            }
        })
    }

    /**
     * Each category button gets its title plus a grey count when its list is non-empty. A null
     * criteria or an empty list leaves the bare title, so calling this with null resets all ten
     * labels. One builder is cleared and reused for each button.
     */
    override fun showCategoriesCount(targetCriteria: TargetCriteria?) {
        val greyColor = ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), R.color.grey_subtext)
        )
        val spannable = SpannableStringBuilder()
        spannable.append(getString(R.string.education_direction))
        targetCriteria?.faculty?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        educationDirection.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.education_institution))
        targetCriteria?.university?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        educationSchool.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.job_place))
        targetCriteria?.company?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        careerPlace.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.career_position))
        targetCriteria?.profession?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        careerJob.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.marital_status))
        targetCriteria?.relation?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        maritalStatus.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.birth_place))
        targetCriteria?.homeCity?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        placeBirth.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.current_place))
        targetCriteria?.currentCity?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        currentPlace.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.pick_device))
        targetCriteria?.device?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        pickDevice.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.pick_category))
        targetCriteria?.interest?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        pickCategory.text = spannable
        spannable.clear()
        spannable.append(getString(R.string.title_gender_picker))
        targetCriteria?.gender?.let {
            if (it.isNotEmpty()) {
                addCountSpannable(it.size, spannable, greyColor)
            }
        }
        genderPicker.text = spannable
        spannable.clear()
    }

    // Appends "  (count)" and paints that suffix grey
    private fun addCountSpannable(
        count: Int, spanned: SpannableStringBuilder, greySpan: ForegroundColorSpan
    ) {
        // Worked example: with count 3 the suffix "  (3)" has length 5. A builder holding "Place"
        // (length 5) grows to 10, so the start is lastIndex 9 minus 5 plus 1, which is 5, and the
        // end is 10. The span covers the suffix with its two spaces, and SPAN_EXCLUSIVE_INCLUSIVE
        // would extend it over any text appended afterwards.
        val countPart = "  ($count)"
        spanned.append(countPart)
        spanned.setSpan(
            greySpan,
            spanned.lastIndex - countPart.length + 1,
            spanned.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }

    companion object {
        /**
         * A getter, so each access builds a new fragment with no arguments, and createPresenter
         * then receives null arguments.
         */
        val newInstance get() = TargetedCampaignFragment()
    }
}
