/*
 * Shows a full-screen dialog with an osmdroid map that checks the user's location against a shop's
 * position before letting an action go ahead. newInstance packs the shop, mode and string ids into
 * arguments, and Koin builds the view model from them. The view model then drives the screen
 * through LiveData: permission requests, GPS-off and permission-denied dialogs, location updates
 * and a confirmation event. Each location update recolors and retitles the header, toggles the
 * buttons, creates or moves the user circle and shop marker, and zooms to fit both. The caller
 * gets coordinates back through onActivityResult and reads them with getResult.
 */
package ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.PermissionUtils
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.locationConfirmation.R
import ru.privitro.wrs.locationConfirmation.databinding.FragmentConfirmLocationWithActionBinding
import ru.privitro.wrs.locationConfirmation.domain.model.CircleOverlay
import ru.privitro.wrs.locationConfirmation.domain.model.ConfirmShop
import ru.privitro.wrs.locationConfirmation.domain.model.LocationDto

/**
 * Must be created through newInstance, because the view setup and the view model both read their
 * keys from arguments.
 */
class ConfirmLocationWithActionFragment : DialogFragment() {

    private val binding by viewBinding(FragmentConfirmLocationWithActionBinding::bind)
    /**
     * Koin-provided preferences that osmdroid's Configuration loads from in onCreateView, before
     * the MapView is inflated.
     */
    private val preferences: SharedPreferences by inject()
    /**
     * The shop comes from arguments. A missing coordinate key gives null, and with no
     * arguments at all every field is null.
     */
    private val viewModel: ConfirmLocationWithActionViewModel by viewModel {
        val shop =
            ConfirmShop(
                arguments?.takeIf { it.containsKey(SHOP_LAT) }?.getDouble(SHOP_LAT),
                arguments?.takeIf { it.containsKey(SHOP_LNG) }?.getDouble(SHOP_LNG),
                arguments?.getString(SHOP_NAME)
            )
        // An absent or non-Mode MODE entry falls back to MODE_BLOCKING, which is what newInstance
        // with mode = null produces.
        val mode = (arguments?.getSerializable(MODE) as? LocationDto.Mode)
            ?: LocationDto.Mode.MODE_BLOCKING
        // Shop and mode are handed in this order to the view model's Koin definition.
        parametersOf(shop, mode)
    }

    /**
     * Built lazily on the first gpsIsOffEvent, so requireContext() runs only once the fragment is
     * attached. The single instance is reused, and the isShowing check in the observer keeps
     * repeated events from stacking it.
     */
    private val gpsDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setMessage(
                getString(
                    R.string.turn_on_gps_to_start_session
                )
            )
            .setPositiveButton(
                getString(R.string.location_alert_action)
            ) { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .create()
    }

    /**
     * Also lazy and reused, shown at most once at a time by the permissionsNotGrantedEvent
     * observer.
     */
    private val settingsDialog: AlertDialog by lazy {
        PermissionUtils.createLocationSettingsDialog(requireContext())
    }
    /**
     * Null until the first update that carries shop coordinates. After that updateShopMarker moves
     * this marker instead of adding another, and zoomToMarkers reads its position.
     */
    private var shopMarker: Marker? = null
    /**
     * Null until the first update with user coordinates. Later updates move and resize this
     * overlay in place.
     */
    private var userCircle: CircleOverlay? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation so the MapView in the layout starts with the configuration loaded
        // from these preferences.
        Configuration.getInstance().load(
            requireContext(), preferences
        )
        return inflater.inflate(R.layout.fragment_confirm_location_with_action, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The blocking title is shown until the first location update arrives. A missing
        // TITLE_BLOCKING or ACTION_BUTTON_TEXT key reads as 0, so both ids must come from
        // newInstance.
        arguments?.also {
            binding.title.text =
                getString(it.getInt(TITLE_BLOCKING))
        }

        arguments?.also {
            binding.btnAction.text =
                getString(it.getInt(ACTION_BUTTON_TEXT))
        }

        binding.btnActualLocation.setOnClickListener {
            viewModel.updateLocation()
        }

        binding.btnAction.setOnClickListener {
            viewModel.confirmLocation()
        }

        // Horizontal wrap is on and vertical wrap is off. The scroll limit is pinned to the tile
        // system's latitude range, so the map cannot be panned past its top or bottom edge.
        with(binding.map) {
            setTileSource(TileSourceFactory.MAPNIK)
            setTilesScaledToDpi(true)
            setMultiTouchControls(true)
            zoomController.setVisibility(
                CustomZoomButtonsController.Visibility.NEVER)
            setHorizontalMapRepetitionEnabled(true)
            setVerticalMapRepetitionEnabled(false)
            setScrollableAreaLimitLatitude(
                MapView.getTileSystem().maxLatitude,
                MapView.getTileSystem().minLatitude, 0
            )
        }

        val mapController = binding.map.controller
        // Zoom 9 over the default point is only the starting view; zoomToMarkers replaces it once
        // a location update arrives.
        mapController.setZoom(9.0)
        val defaultLocation = GeoPoint(DEFAULT_LAT, DEFAULT_LNG)
        mapController.setCenter(defaultLocation)
    }

    override fun onResume() {
        super.onResume()
        // MapView needs the fragment's resume and pause forwarded to it.
        binding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style must be set in onCreate, before the dialog is built; onStart also
        // stretches the window to match its parent.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Runs on every start. Returning from the system settings screen opened by a dialog
        // therefore triggers a fresh location check.
        viewModel.updateLocation()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The answer comes back through onRequestPermissionsResult and is matched by
        // LOCATION_PERMISSION_CODE.
        viewModel.requestPermissionEvent.observe(viewLifecycleOwner, EventObserver {
            requestPermissions(it, LOCATION_PERMISSION_CODE)
        })

        viewModel.permissionsNotGrantedEvent.observe(viewLifecycleOwner, EventObserver {
            if (!settingsDialog.isShowing) {
                settingsDialog.show()
            }
        })

        viewModel.gpsIsOffEvent.observe(viewLifecycleOwner, EventObserver {
            if (!gpsDialog.isShowing) {
                gpsDialog.show()
            }
        })

        viewModel.locationData.observe(viewLifecycleOwner) {

            // Out of range, the mode decides whether the action is still allowed. For example,
            // MODE_WARNING keeps btnAction visible under the warning title. MODE_BLOCKING hides it
            // under the blocking title, so only the refresh button is left.
            if (it.isOutOfRange) {
                binding.title.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorTitleBackground
                    )
                )
                binding.btnActualLocation.visibility = View.VISIBLE
                when (it.mode) {
                    LocationDto.Mode.MODE_BLOCKING -> {
                        arguments?.also { args ->
                            binding.title.text = getString(args.getInt(TITLE_BLOCKING))
                        }
                        binding.btnAction.visibility = View.GONE
                    }
                    LocationDto.Mode.MODE_WARNING -> {
                        arguments?.also { args ->
                            binding.title.text = getString(args.getInt(TITLE_WARNING))
                        }
                        binding.btnAction.visibility = View.VISIBLE
                    }
                    else -> {
                        // do nothing
                    }
                }
            } else {
                // In range, the title shows the shop name through checklist_start_shop and the
                // refresh button is hidden. The action is offered whatever the mode.
                binding.title.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorActionButtonBackground
                    )
                )
                binding.title.text =
                    getString(R.string.checklist_start_shop, it.shopName)
                binding.btnActualLocation.visibility = View.GONE
                binding.btnAction.visibility = View.VISIBLE
            }
            // Overlays change only for coordinates that are present. A null position leaves the
            // previous overlay where it was, and the zoom then frames whatever overlays exist.
            it.userLatLng?.also { latLng ->
                updateUserMarker(latLng, it.acceptableRange)
            }
            it.shopLatLng?.also { latLng ->
                updateShopMarker(latLng, it.shopName ?: "")
            }
            zoomToMarkers()
        }

        viewModel.confirmLocationEvent.observe(
            viewLifecycleOwner, EventObserver {
                // With no target fragment the dialog still dismisses. The pair's first value is
                // the latitude and its second the longitude, matching the keys that getResult
                // reads.
                targetFragment?.also { target ->
                    val intent = Intent()
                    intent.putExtra(RESPONSE_LAT_KEY, it.first)
                    intent.putExtra(RESPONSE_LNG_KEY, it.second)
                    target.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                }
                // dismiss() does not call onCancel, so the target receives only RESULT_OK here.
                dismiss()
            }
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // Either an empty result array or any denied entry counts as not granted; only full
            // approval refreshes the location.
            if (grantResults.isNotEmpty() && !grantResults.contains(PermissionChecker.PERMISSION_DENIED)) {
                viewModel.updateLocation()
            } else {
                viewModel.permissionsNotGranted()
            }
        }
    }

    /**
     * A back press or outside touch sends RESULT_CANCELED with an empty intent, for which
     * getResult returns null.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        targetFragment?.onActivityResult(
            targetRequestCode, Activity.RESULT_CANCELED, Intent()
        )
    }

    /**
     * The user drawable is converted to a bitmap and passed to setDirectionArrow, and range is
     * passed to setAccuracy. If the drawable is missing, a null bitmap is passed.
     */
    private fun drawUserMarkerWithCircle(latLng: Pair<Double, Double>, range: Int) {
        val user =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_marker_user)?.toBitmap()
        val circle = CircleOverlay(requireContext())
        circle.setLocation(GeoPoint(latLng.first, latLng.second))
        circle.setAccuracy(range)
        circle.setDirectionArrow(user)
        binding.map.overlays.add(circle)
        userCircle = circle
    }

    /**
     * Renders the marker layout to a bitmap. It is measured with UNSPECIFIED specs so it takes its
     * natural size for the shop name, laid out at that size, and drawn onto a transparent
     * ARGB_8888 bitmap that becomes the icon.
     */
    private fun drawShopMarker(latLng: Pair<Double, Double>, titleText: String) {
        val v =
            View.inflate(requireContext(), R.layout.marker_checklist_shop, null)
        v.findViewById<TextView>(
            R.id.shop_name_text_view
        ).text = titleText
        val measureSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(measureSpec, measureSpec)
        val w = v.measuredWidth
        val h = v.measuredHeight
        v.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(
            w, h, Bitmap.Config.ARGB_8888
        )
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        v.draw(canvas)
        val shopMarker = Marker(binding.map)
        // With no info window, tapping the marker opens no popup.
        shopMarker.infoWindow = null
        shopMarker.icon = BitmapDrawable(
            requireContext().resources, bitmap
        )
        // A center anchor puts the middle of the label on the shop's point.
        shopMarker.setAnchor(
            Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER
        )
        shopMarker.position = GeoPoint(latLng.first, latLng.second)
        binding.map.overlays.add(shopMarker)
        this.shopMarker = shopMarker
    }

    /**
     * Only the first call creates the overlay. Later calls update location and accuracy, then
     * invalidate so the map redraws.
     */
    private fun updateUserMarker(latLng: Pair<Double, Double>, range: Int) {
        val userCircle = this.userCircle
        if (userCircle == null) {
            drawUserMarkerWithCircle(latLng, range)
        } else {
            userCircle.setLocation(GeoPoint(latLng.first, latLng.second))
            userCircle.setAccuracy(range)
            binding.map.invalidate()
        }
    }

    /**
     * The label is baked into the bitmap when the marker is created. Later calls move the marker
     * but keep its first title.
     */
    private fun updateShopMarker(latLng: Pair<Double, Double>, titleText: String) {
        val shopMarker = this.shopMarker
        if (shopMarker == null) {
            drawShopMarker(latLng, titleText)
        } else {
            shopMarker.position = GeoPoint(latLng.first, latLng.second)
            binding.map.invalidate()
        }
    }

    /**
     * The list may hold nulls while one overlay does not exist yet. The marker_padding dimension
     * keeps the markers away from the map edges, and the zoom is animated.
     */
    private fun zoomToMarkers() {
        val bb = BoundingBox.fromGeoPointsSafe(
            listOf(shopMarker?.position, userCircle?.location)
        )
        binding.map.zoomToBoundingBox(
            bb, true, requireContext().resources.getDimension(
                R.dimen.marker_padding
            ).toInt()
        )
    }

    /**
     * Coordinates returned to the caller by getResult.
     */
    data class Result(val latitude: Double, val longitude: Double)

    companion object {
        private const val MODE = "MODE"
        private const val SHOP_LAT = "SHOP_LAT"
        private const val SHOP_LNG: String = "SHOP_LNG"
        private const val SHOP_NAME = "SHOP_NAME"
        private const val ACTION_BUTTON_TEXT = "ACTION_BUTTON_TEXT"
        private const val TITLE_WARNING = "TITLE_WARNING"
        private const val TITLE_BLOCKING = "TITLE_BLOCKING"
        private const val RESPONSE_LAT_KEY = "RESPONSE_LAT_KEY"
        private const val RESPONSE_LNG_KEY = "RESPONSE_LNG_KEY"
        /**
         * Starting map center before any location is known. These are also the fallback values in
         * getResult, which are not reached there because both keys are checked first.
         */
        private const val DEFAULT_LAT = 55.753056
        private const val DEFAULT_LNG = 37.621077
        /**
         * Request code matched in onRequestPermissionsResult; results with other codes are
         * ignored.
         */
        private const val LOCATION_PERMISSION_CODE = 779

        /**
         * Returns null unless both the latitude and longitude extras are present, so the
         * RESULT_CANCELED intent yields null.
         */
        @JvmStatic
        fun getResult(intent: Intent): Result? =
            if (intent.hasExtra(RESPONSE_LAT_KEY)) {
                val latitude = intent.getDoubleExtra(RESPONSE_LAT_KEY, DEFAULT_LAT)
                if (intent.hasExtra(RESPONSE_LNG_KEY)) {
                    val longitude = intent.getDoubleExtra(RESPONSE_LNG_KEY, DEFAULT_LNG)
                    Result(latitude, longitude)
                } else null
            } else null

        /**
         * Null coordinates are left out of the bundle, so the view model sees null rather than
         * 0.0. A null mode is also left out and read back as MODE_BLOCKING. The three string ids
         * are resolved with getString, so they must be valid resources.
         */
        @JvmStatic
        fun newInstance(
            shopLat: Double?, shopLng: Double?,
            shopName: String, mode: LocationDto.Mode? = null,
            @StringRes actionButtonText: Int,
            @StringRes titleWarning: Int,
            @StringRes titleBlocking: Int,
            targetFragment: Fragment,
            requestCode: Int
        ) = ConfirmLocationWithActionFragment().apply {
            // The reply is delivered to this target's onActivityResult with this request code.
            setTargetFragment(targetFragment, requestCode)
            arguments = Bundle().apply {
                shopLat?.let { putDouble(SHOP_LAT, it) }
                shopLng?.let { putDouble(SHOP_LNG, it) }
                putString(SHOP_NAME, shopName)
                mode?.let { putSerializable(MODE, it) }
                putInt(ACTION_BUTTON_TEXT, actionButtonText)
                putInt(TITLE_WARNING, titleWarning)
                putInt(TITLE_BLOCKING, titleBlocking)
            }
        }

        /**
         * Simple class name, available as a tag for the fragment.
         */
        @JvmField
        val TAG_FRAGMENT: String =
            ConfirmLocationWithActionFragment::class.java.simpleName
    }

}
