/*
 * Renders a GPS monitoring panel and keeps it current by collecting the presenter's fix, timer,
 * location-info and status flows in the view's scope once onCreate has bound the widgets. Each
 * status emission is stored in a shared status field, which picks the icon, title and colour. For
 * every status except OK, the icon pulses: two animations restart each other through their
 * listeners for as long as that field is not OK. The two radio buttons mark the chosen location
 * source and report a new choice to the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import gpsmonitor.GpsDrawerInteractor
import gpsmonitor.GpsStatus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rib.RibPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import utils.Constants
import uz.onlinetaxi.driver.R

/**
 * The view is built in code with its presenter and interactor, so the standard view constructors
 * are absent.
 */
@SuppressLint("ViewConstructor")
class GpsDrawerView(
        presenter: RibPresenter,
        interactor: GpsDrawerInteractor,
        context: Context
) : BaseFrameLayout<RibPresenter, GpsDrawerInteractor>(presenter, interactor, context) {

    @BindView(R.id.fg_gps_radio_group)
    lateinit var gpsRadioGroup: RadioGroup
    @BindView(R.id.fg_ic_status_gps)
    lateinit var icStatusGps: ImageView
    @BindView(R.id.fg_title)
    lateinit var title: TextView
    @BindView(R.id.fg_get_time_gps)
    lateinit var timeGps: TextView
    @BindView(R.id.fg_monitor_time_start_gps)
    lateinit var timeStartGps: TextView
    @BindView(R.id.fg_time)
    lateinit var timeCurrent: TextView
    @BindView(R.id.fg_lat)
    lateinit var valueLat: TextView
    @BindView(R.id.fg_lon)
    lateinit var valueLon: TextView
    @BindView(R.id.fg_accur)
    lateinit var valueAccur: TextView
    @BindView(R.id.fg_speed)
    lateinit var valueSpeed: TextView
    @BindView(R.id.fg_monitor_timeout_count)
    lateinit var errAllCount: TextView

    /**
     * Both animations are loaded in onCreate, before any status emission can start them.
     */
    private lateinit var mEnlargeAnimation: Animation
    private lateinit var mShrinkAnimation: Animation

    /**
     * When one animation ends, the other starts, while status is not OK. This back-and-forth forms
     * the pulse loop, and any status change to OK ends it.
     */
    private val shrinkListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            if (status != GpsStatus.OK) icStatusGps.startAnimation(mEnlargeAnimation)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }
    private val enlargeListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            if (status != GpsStatus.OK) icStatusGps.startAnimation(mShrinkAnimation)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    override fun onCreate() {
        super.onCreate()
        // Binding must come before the flow subscriptions below, since every handler writes to
        // these lateinit widget fields.
        ButterKnife.bind(this)

        mEnlargeAnimation = AnimationUtils.loadAnimation(context, R.anim.enlarge)
        mShrinkAnimation = AnimationUtils.loadAnimation(context, R.anim.shrink)
        // The listeners are attached here, so the pulse loop works from the first time an
        // animation starts.
        mEnlargeAnimation.setAnimationListener(enlargeListener)
        mShrinkAnimation.setAnimationListener(shrinkListener)

        presenter.gpsFix()
                .onEach {
                    // A new fix selects the plain GPS button and clears the timeout count.
                    gpsRadioGroup.check(R.id.fg_gps)
                    errAllCount.text = null
                }.launchIn(scope)

        presenter.timerText()
                .onEach { timerText ->
                    timeCurrent.text = timerText ?: context.getString(R.string.fg_err_timer_app)
                    timeCurrent.setTextColor(ContextCompat.getColor(context, if(timerText == null) R.color.bg_danger_gps else R.color.text_white))
                }.launchIn(scope)

        presenter.gpsInfo()
                .onEach {

                    timeGps.text = Constants.formatTime(it.time)
                    valueLat.text = it.latitude.toString()
                    valueLon.text = it.longitude.toString()
                    // The accuracy number has the unit string from resources added after it, with
                    // no space.
                    valueAccur.text = it.accuracy.toString() + context.getString(R.string.edit_metr)
                    valueSpeed.text = it.speed.toString()

                }.launchIn(scope)

        presenter.gpsStatus()
                .onEach { gpsStatus ->

                    val imageRes: Int
                    val titleString: String
                    val textColor: Int

                    // Before the new state is drawn, this stores the status that the animation
                    // listeners check and stops the current pulse. The WARNING, FAKE and ERROR
                    // branches then start the pulse again.
                    updateStatus(gpsStatus)

                    when (gpsStatus) {
                        GpsStatus.OK -> {
                            imageRes = R.drawable.fg_ic_gps_ok
                            // 1 is the Google API source, 0 is plain GPS
                            titleString = when (presenter.gpsSource().toInt()) {
                                1 -> "GoogleApi"
                                0 -> "GPS"
                                else -> ""
                            }
                            textColor = R.color.text_white
                        }
                        GpsStatus.WARNING -> {
                            imageRes = R.drawable.fg_ic_gps_searsh
                            titleString = context.getString(R.string.fg_err_accuracy)
                            textColor = R.color.bg_extra
                            icStatusGps.startAnimation(mEnlargeAnimation)
                        }
                        GpsStatus.FAKE -> {
                            imageRes = R.drawable.fg_ic_gps_fake_gps
                            titleString = "FakeGPS"
                            textColor = R.color.fg_color_danger
                            icStatusGps.startAnimation(mEnlargeAnimation)
                        }
                        GpsStatus.ERROR -> {
                            imageRes = R.drawable.fg_ic_gps_error
                            titleString = context.getString(R.string.fg_init)
                            textColor = R.color.fg_color_danger
                            // The readings show "--" until the next gpsInfo emission writes real
                            // values again.
                            timeGps.text = "--"
                            valueLat.text = "--"
                            valueLon.text = "--"
                            valueAccur.text = "--"
                            valueSpeed.text = "--"
                            icStatusGps.startAnimation(mEnlargeAnimation)
                        }
                    }


                    // Every branch of the when assigns all three values, so they are set here.
                    icStatusGps.setImageResource(imageRes)
                    title.text = titleString
                    title.setTextColor(ContextCompat.getColor(context, textColor))

                }.launchIn(scope)

        // 1 is the Google API source, 0 is plain GPS
        when (presenter.gpsSource().toInt()) {
            1 -> gpsRadioGroup.check(R.id.fg_google)
            0 -> gpsRadioGroup.check(R.id.fg_gps)
            else -> {

            }
        }

    }

    /**
     * Starts as ERROR and is updated only in updateStatus. The animation listeners read it to
     * decide whether to keep pulsing.
     */
    private var status: GpsStatus = GpsStatus.ERROR

    private fun updateStatus(gpsStatus: GpsStatus) {
        // The monitoring start time shown in the panel is refreshed on every status change.
        timeStartGps.text = Constants.formatTime(presenter.startTime())
        status = gpsStatus
        icStatusGps.clearAnimation()
    }


    @OnClick(R.id.fg_google)
    fun onGoogleClick() {
        // The button is checked here before the presenter is told, so the radio state changes at
        // once, before any later gpsFix emission.
        gpsRadioGroup.check(R.id.fg_google)
        presenter.selectGoogleApi()
    }

    @OnClick(R.id.fg_gps)
    fun onGpsClick() {
        // Marks plain GPS as chosen, then asks the presenter to switch the source.
        gpsRadioGroup.check(R.id.fg_gps)
        presenter.selectGps()
    }
}
