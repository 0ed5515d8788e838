/*
 * A form for sending a gift. It collects the recipient's name, city, address parts, a comment, a
 * phone number and the sender's name, plus a delivery date on year, month and day wheels and an
 * hour interval on two hour wheels. The MVP framework gets its presenter from createPresenter,
 * which hands over the host's router and the fragment arguments. Each wheel change sends the
 * current date and hour strings to the presenter through setSelectedDate. The presenter moves the
 * wheels back through setDate and shows or hides the loading overlay. Continue checks five
 * required fields before it hands all field texts to the presenter.
 */
package ru.daltator.ui.myGifts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelDayPicker
import com.aigestudio.wheelpicker.widgets.WheelYearPicker
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.myGifts.mvp.SendSocialGiftView
import ru.daltator.ui.myGifts.mvp.SendSocialGiftViewPresenter
import ru.daltator.ui.shared.WheelMonthPickerTitled
import ru.daltator.utils.AnimationHelper
import ru.daltator.utils.TextInputLayoutHelper
import ru.daltator.utils.ToolbarHelper
import timber.log.Timber

/**
 * Фрагмент отправки соц подарка
 */
class SendSocialGiftFragment : MvpAppCompatFragment(), SendSocialGiftView {

    /**
     * Презентер
     */
    @InjectPresenter
    internal lateinit var presenter: SendSocialGiftViewPresenter

    /**
     * The presenter binder calls this when the framework needs a new presenter. It reads activity
     * and arguments, so it only works once the fragment is attached.
     */
    @ProvidePresenter
    fun createPresenter(): SendSocialGiftViewPresenter {
        // The host activity must implement ExtendedRouterProvider, otherwise this cast throws
        // ClassCastException.
        val router = (activity as ExtendedRouterProvider).router
        // This is the Bundle given to getInstance, and it may be null.
        val args = arguments
        return SendSocialGiftViewPresenter(router, args)
    }

    /**
     * Часы для начального интервала
     */
    private val startHours = ArrayList<String>()

    /**
     * Часы для конечного интервала
     */
    private val endHours = ArrayList<String>()

    /**
     * Both lists are filled once, at construction, and each holds 14 entries. Index i in
     * startHours is hour 9+i and index i in endHours is hour 10+i, so an interval starts at 9 at
     * the earliest and ends at 23 at the latest. setDate and setSelectedDate convert between hours
     * and wheel positions only through these lists.
     */
    init {
        for (hour in 9..22) {
            startHours.add(hour.toString())
        }
        for (hour in 10..23) {
            endHours.add(hour.toString())
        }
    }

    /**
     * Получить экземпляр фрагмента отправки соц подарка
     * @param bundle Bundle
     */
    companion object {
        /**
         * The bundle becomes the fragment's arguments, which createPresenter later passes to the
         * presenter; a null bundle leaves the arguments null.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = SendSocialGiftFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    //==============================================================================================
    // Методы жизненного цикла
    //==============================================================================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_social_gift, container, false)
    }

    /**
     * Every listener here is bound to the freshly inflated views, so this wiring runs again each
     * time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar back button and the Cancel button both call presenter.onBackPressed, so the
        // presenter alone decides how leaving the screen works.
        ToolbarHelper.initToolbarWithBackButton(
                activity,
                requireView().findViewById<Toolbar>(R.id.toolbar),
                View.OnClickListener { presenter.onBackPressed() })

        // Инициализация пикера дат
        initDatePicker()

        // Очистка ошибки текстового поля имени
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().findViewById(R.id.name_input_layout))

        // Очистка ошибки текстового поля адреса
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().findViewById(R.id.address_input_layout))

        // Очистка ошибки текстового поля дома
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().findViewById(R.id.house_input_layout))

        // Очистка ошибки текстового поля квартиры
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().findViewById(R.id.apartment_input_layout))

        // Очистка ошибки текстового поля телефона
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().findViewById(R.id.phone_input_layout))

        // Реализация кнопки "Отмена"
        requireView().findViewById<MaterialButton>(R.id.button_cancel).setOnClickListener {
            presenter.onBackPressed()
        }

        // Реализация кнопки "Продолжить"
        requireView().findViewById<MaterialButton>(R.id.button_continue).setOnClickListener {
            // Validation happens only when Continue is tapped, not while the user types.
            checkInputsAndContinue()
        }
    }

    //==============================================================================================
    // Приватные методы
    //==============================================================================================
    /**
     * Проверка данных и продолжение отправки соц подарка
     */
    private fun checkInputsAndContinue() {
        // Fields are checked in order: name, address, house, apartment, phone. The first blank one
        // (empty or whitespace only) gets the required-field error, the scroll view scrolls to
        // that layout's top, and the method returns, so each tap flags at most one field. For
        // example, with address and phone both blank, only address is flagged until it is filled.
        if (requireView().findViewById<TextInputEditText>(R.id.name_input).text.isNullOrBlank()) {
            // Если не заполнено обязательное поле, генерируем ошибку
            requireView().findViewById<TextInputLayout>(R.id.name_input_layout)
                .apply {
                    error = getString(R.string.error_required_field)
                }
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .apply {
                    smoothScrollTo(0, requireView().findViewById<TextInputLayout>(R.id.name_input_layout).top)
                }
            return
        }
        if (requireView().findViewById<TextInputEditText>(R.id.address_input).text.isNullOrBlank()) {
            // Если не заполнено обязательное поле, генерируем ошибку
            requireView().findViewById<TextInputLayout>(R.id.address_input_layout)
                .apply {
                    error = getString(R.string.error_required_field)
                }
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .apply {
                    smoothScrollTo(0, requireView().findViewById<TextInputLayout>(R.id.address_input_layout).top)
                }
            return
        }
        if (requireView().findViewById<TextInputEditText>(R.id.house_input).text.isNullOrBlank()) {
            // Если не заполнено обязательное поле, генерируем ошибку
            requireView().findViewById<TextInputLayout>(R.id.house_input_layout)
                .apply {
                    error = getString(R.string.error_required_field)
                }
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .apply {
                    smoothScrollTo(0, requireView().findViewById<TextInputLayout>(R.id.house_input_layout).top)
                }
            return
        }
        if (requireView().findViewById<TextInputEditText>(R.id.apartment_input).text.isNullOrBlank()) {
            // Если не заполнено обязательное поле, генерируем ошибку
            requireView().findViewById<TextInputLayout>(R.id.apartment_input_layout)
                .apply {
                    error = getString(R.string.error_required_field)
                }
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .apply {
                    smoothScrollTo(0, requireView().findViewById<TextInputLayout>(R.id.apartment_input_layout).top)
                }
            return
        }
        if (requireView().findViewById<TextInputEditText>(R.id.phone_input).text.isNullOrBlank()) {
            // Если не заполнено обязательное поле, генерируем ошибку
            requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                .apply {
                    error = getString(R.string.error_required_field)
                }
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .apply {
                    smoothScrollTo(0, requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).top)
                }
            return
        }

        // City, building, comment and sender name are never checked, so they may reach the
        // presenter as empty strings.
        val name = requireView().findViewById<TextInputEditText>(R.id.name_input).text.toString()
        val city = requireView().findViewById<TextInputEditText>(R.id.city_input).text.toString()
        val address = requireView().findViewById<TextInputEditText>(R.id.address_input).text.toString()
        val house = requireView().findViewById<TextInputEditText>(R.id.house_input).text.toString()
        val building = requireView().findViewById<TextInputEditText>(R.id.building_input).text.toString()
        val apartment = requireView().findViewById<TextInputEditText>(R.id.apartment_input).text.toString()
        val comment = requireView().findViewById<TextInputEditText>(R.id.comment_input).text.toString()
        val phone = requireView().findViewById<TextInputEditText>(R.id.phone_input).text.toString()
        val senderName = requireView().findViewById<TextInputEditText>(R.id.sender_name_input).text.toString()

        // Передача данных в презентер
        presenter.proceedSocialGiftSending(
                name,
                city,
                address,
                house,
                building,
                apartment,
                comment,
                phone,
                senderName
        )
    }

    /**
     * Отображение загрузки
     */
    override fun showLoading() {
        // The cover and the progress bar are always switched together.
        requireView().findViewById<View>(R.id.loading_cover).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    /**
     * Скрытие загрузки
     */
    override fun hideLoading() {
        // GONE, not INVISIBLE, so the hidden overlay takes no layout space.
        requireView().findViewById<View>(R.id.loading_cover).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    /**
     * Инициализация пикера даты
     */
    private fun initDatePicker() {
        // Styling comes first so all five wheels share one look before ranges and data are set.
        setUpPicker(requireView().findViewById(R.id.yearPicker))
        setUpPicker(requireView().findViewById(R.id.monthPicker))
        setUpPicker(requireView().findViewById(R.id.dayPicker))
        setUpPicker(requireView().findViewById(R.id.startHourPicker))
        setUpPicker(requireView().findViewById(R.id.endHourPicker))

        // For current year Y, the year wheel offers Y, Y+1 and Y+2; the end is set before the
        // start.
        requireView().findViewById<WheelYearPicker>(R.id.yearPicker).yearEnd = Calendar.getInstance()
                .get(Calendar.YEAR) + 2
        requireView().findViewById<WheelYearPicker>(R.id.yearPicker).yearStart = Calendar.getInstance()
                .get(Calendar.YEAR)

        // Подключение данных во время
        requireView().findViewById<WheelPicker>(R.id.startHourPicker).data = startHours
        // The hour wheels show the list strings, so a wheel position maps back to an hour only
        // through startHours or endHours.
        requireView().findViewById<WheelPicker>(R.id.endHourPicker).data = endHours

        // Общий слушатель: обновляет год и месяц в пикере дней и передаёт выбранную дату
        val listener = { picker: WheelPicker, data: Any, position: Int ->
            requireView().findViewById<WheelDayPicker>(R.id.dayPicker)?.year =
                    requireView().findViewById<WheelYearPicker>(R.id.yearPicker)?.currentYear
                            ?: Calendar.getInstance().get(Calendar.YEAR)
            requireView().findViewById<WheelDayPicker>(R.id.dayPicker)?.month =
                    requireView().findViewById<WheelMonthPickerTitled>(R.id.monthPicker)?.currentMonth?.plus(1) ?: 2
            setSelectedDate()
        }

        // The shared listener copies the year wheel's year and the month wheel's month plus one
        // into the day wheel before it reports the date. If a wheel is missing, it falls back to
        // the current year and to month 2. The same listener is attached to both hour wheels, so
        // an hour change also resyncs the day wheel.
        requireView().findViewById<WheelYearPicker>(R.id.yearPicker)?.setOnItemSelectedListener(listener)
        requireView().findViewById<WheelMonthPickerTitled>(R.id.monthPicker)?.setOnItemSelectedListener(listener)
        // The day wheel only reports the date and does not resync anything.
        requireView().findViewById<WheelDayPicker>(R.id.dayPicker)?.setOnItemSelectedListener { _, _, _ ->
            setSelectedDate()
        }
        requireView().findViewById<WheelPicker>(R.id.startHourPicker).setOnItemSelectedListener(listener)
        requireView().findViewById<WheelPicker>(R.id.endHourPicker).setOnItemSelectedListener(listener)
    }

    /**
     * Устанавливает параметры отображения для формы выбора даты
     * @param picker WheelPicker
     */
    private fun setUpPicker(picker: WheelPicker) {
        // Turns on curved items and a tinted curtain over the selected row, sets the normal and
        // selected text colours, and sets a 16sp text size converted to pixels for this context.
        picker.apply {
            setCurved(true)
            itemTextColor = ContextCompat.getColor(requireContext(), R.color.black_text)
            selectedItemTextColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            setCurtain(true)
            curtainColor = ContextCompat.getColor(requireContext(), R.color.black_10_opacity)
            itemTextSize = AnimationHelper.spToPx(16, requireContext())
        }
    }

    //==============================================================================================
    // Методы интерфейса "SendSocialGiftView"
    //==============================================================================================
    /**
     * Устанавливает дату
     * @param calendar Calendar
     * @param startHour Int
     * @param endHour Int
     */
    override fun setDate(calendar: Calendar, startHour: Int, endHour: Int) {
        // Calendar.MONTH counts from 0, hence the +1 for the month wheel and the day wheel. The
        // day wheel gets its year and month before its day is selected.
        Timber.tag("ARRR").i("SendSocialGiftFragment.setDate $calendar \n st: $startHour end: $endHour")
        requireView().findViewById<WheelYearPicker>(R.id.yearPicker)?.setSelectedYear(calendar.get(Calendar.YEAR))
        requireView().findViewById<WheelMonthPickerTitled>(R.id.monthPicker)
                ?.setSelectedMonth(calendar.get(Calendar.MONTH) + 1)
        requireView().findViewById<WheelDayPicker>(R.id.dayPicker)?.year = calendar.get(Calendar.YEAR)
        requireView().findViewById<WheelDayPicker>(R.id.dayPicker)?.month = calendar.get(Calendar.MONTH) + 1
        requireView().findViewById<WheelDayPicker>(R.id.dayPicker)?.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH))
        // Hours become positions through the lists: startHour 12 gives index 3 and endHour 15
        // gives index 5. indexOf returns -1 for an hour not in a list, such as startHour 23.
        requireView().findViewById<WheelPicker>(R.id.startHourPicker)
                .setSelectedItemPosition(
                        startHours.indexOf(startHour.toString())
                )
        requireView().findViewById<WheelPicker>(R.id.endHourPicker)
                .setSelectedItemPosition(
                        endHours.indexOf(endHour.toString())
                )

        // Logs the month and day the wheels report once the update is done.
        Timber.tag("ARRR").i("SendSocialGiftFragment.setDate end ${requireView().findViewById<WheelMonthPickerTitled>(
            R.id.monthPicker).selectedMonth} ${requireView().findViewById<WheelDayPicker>(R.id.dayPicker).selectedDay}")
    }

    /**
     * Устанавливает выбранную дату
     */
    private fun setSelectedDate() {
        // The wheels are read at call time, so the values already include the listener's day-wheel
        // sync. Valid hour positions run from 0 to 13, matching the 14 list entries.
        Timber.tag("ARRR")
                .i("SendSocialGiftFragment.setSelectedDate ${requireView().findViewById<WheelPicker>(
                        R.id.startHourPicker)?.currentItemPosition} ${requireView().findViewById<WheelPicker>(
                        R.id.endHourPicker).currentItemPosition}")
        // The month is passed 0-based (the month wheel's position), as Calendar.MONTH counts. The
        // hours are the strings at the wheels' current positions, and position 0 falls back to "9"
        // and "10".
        presenter.setSelectedDate(
                year = requireView().findViewById<WheelYearPicker>(R.id.yearPicker)?.currentYear
                        ?: Calendar.getInstance().get(Calendar.YEAR),
                month = requireView().findViewById<WheelMonthPickerTitled>(R.id.monthPicker)?.currentMonth
                        ?: 1,
                day = requireView().findViewById<WheelDayPicker>(R.id.dayPicker)?.currentDay ?: 1,
                startHour = startHours[
                        requireView().findViewById<WheelPicker>(R.id.startHourPicker)?.currentItemPosition ?: 0],
                endHour = endHours[
                        requireView().findViewById<WheelPicker>(R.id.endHourPicker)?.currentItemPosition ?: 0]
        )
    }
}
