/*
 * Each listener holds the fragment and, on a click, passes the tapped position, or a fixed receive
 * type, to fragment.viewModel. The dropdown listeners ignore parent, view and id and use only
 * position, so position must index the same list the view model resolves it against.
 */
package ru.privitro.wrs.documentapplications.ui.create_application

import android.view.View
import android.widget.AdapterView
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType

/**
 * Dropdown and radio-button listeners of the create screen: each passes the choice to the screen's
 * view model.
 */
class DocTypeItemClickListener(private val fragment: CreateDocumentApplicationFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Order matters here: the view model receives the new type before showPeriodSelector is
        // called, so anything the selector reads from it already reflects the choice.
        fragment.viewModel.setDocumentTypeAtPosition(position)
        fragment.showPeriodSelector()
    }
}

/**
 * This listener and the two below only store the choice; of the dropdown listeners, only the
 * document-type one also changes what the screen shows.
 */
class PurposeItemClickListener(private val fragment: CreateDocumentApplicationFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.viewModel.setPurposeAtPosition(position)
    }
}

class PostalAddressItemClickListener(private val fragment: CreateDocumentApplicationFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.viewModel.setPostalAddressAtPosition(position)
    }
}

class DistributionCenterItemClickListener(private val fragment: CreateDocumentApplicationFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.viewModel.setDistributionCenterAtPosition(position)
    }
}

/**
 * Built once per radio button with that button's fixed type; the clicked view itself is not
 * consulted.
 */
class ReceiveTypeClickListener(
    private val fragment: CreateDocumentApplicationFragment,
    private val receiveType: DocumentReceiveType
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.setReceiveType(receiveType)
    }
}
