/*
 * Shows the groups of one template form instance as a list and opens a question form when an item
 * is tapped. The model is built from the arguments of getInstance or restored from saved state. It
 * is then handed to a PointFormPresenter that loads data from the local database and calls back
 * through IPointFormView. The inflated view is cached across onCreateView calls, so the model and
 * presenter are created once per fragment instance, while the presenter is attached again in each
 * onViewCreated.
 */
package ru.privitro.wrs.ui.form.point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import kotlin.jvm.JvmStatic

import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.tasks.event.StartQuestionForm
import ru.privitro.wrs.ui.ACommonFragment
import ru.privitro.wrs.ui.form.point.list.PointFormAdapter
import ru.privitro.wrs.ui.main.ChecklistsListActivity

class PointFormFragment : ACommonFragment(), IPointFormView {

    /**
     * Kept across onCreateView calls so the layout, model and presenter are reused rather than
     * rebuilt while this fragment instance lives.
     */
    private var view: ViewGroup? = null
    private var model: PointFormModel? = null
    private var adapter: PointFormAdapter? = null
    private var presenter: PointFormPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (view == null) {
            view = inflater.inflate(R.layout.form_fragment_with_recycler, container, false) as ViewGroup
            initModel(savedInstanceState)
            // With no saved model and no TEMPLATE_INSTANCE_ID argument there is no model, so no
            // presenter is made and every later presenter call is skipped.
            if (model != null) {
                presenter = PointFormPresenter(model!!)
            }
        }
        return view
    }

    private fun initModel(savedInstanceState: Bundle?) {
        val args = arguments
        // Saved state wins over arguments, so a recreated fragment keeps the already loaded form
        // instead of starting again from the ids alone.
        if (savedInstanceState != null && savedInstanceState.containsKey("POINT_FORM_MODEL")) {
            model = savedInstanceState.getParcelable<PointFormModel>("POINT_FORM_MODEL")
        } else if (args != null && args.containsKey(IPointFormView.TEMPLATE_INSTANCE_ID)) {
            model = PointFormModel()
            if(model != null){
                model!!.isEditable = args!!.getBoolean(IPointFormView.IS_EDITABLE)
                model!!.templateInstanceId=args!!.getInt(IPointFormView.TEMPLATE_INSTANCE_ID)
                model!!.positionTask = args!!.getInt(IPointFormView.POSITION_TASK)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // Arguments are emptied after first use, so from then on only the model saved under
            // POINT_FORM_MODEL can rebuild the model.
            arguments!!.clear()
        }
        if (presenter != null) {
            presenter!!.onAttachView(this)
        }
        // A tapped row posts StartQuestionForm with the current form, the tapped task id and
        // position, and the model's editable flag, instance id and positionTask.
        adapter = PointFormAdapter { taskId: Int, position: Int ->
            if(model != null) {
                EventBus.getDefault().post(StartQuestionForm(model?.templateForm,
                        taskId, position, model?.isEditable!!, model?.templateInstanceId!!,
                        model?.positionTask!!))
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The cached view may already carry the divider from an earlier onViewCreated, so the
        // divider is added only once.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        recyclerView.adapter = adapter
        if (presenter != null) {
            // Passing true lets the presenter fetch the form from the server when the database has
            // no answers or no template.
            presenter!!.initForm(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is refreshed on resume only if it already holds rows, that is, after data has
        // been loaded once.
        if (adapter != null && adapter!!.itemCount > 0) {
            showData()
        }
    }

    override fun onDestroyView() {
        if (presenter != null) {
            presenter!!.onDestroyView()
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole model is saved, including any loaded templateForm, and initModel checks for it
        // before looking at the arguments.
        outState.putParcelable("POINT_FORM_MODEL", model)
    }

    override fun showProgress() {
        if (progress != null) {
            progress!!.show(context)
        }
    }

    override fun hideProgress() {
        if (progress != null) {
            progress!!.hide()
        }
    }

    /**
     * Every item returns true, but only the home button navigates back through
     * ChecklistsListActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            (activity as ChecklistsListActivity).goBack()
        }
        return true
    }

    override fun setTitle(title: String) {
        callback.setTitle(title)
    }

    override fun showData() {
        if(model != null) {
            if (adapter != null) {
                adapter?.setData(model?.templateForm?.groups!!)
            }
        }
    }

    /**
     * The presenter calls this when sync fails: it shows the common server error message and then
     * navigates back.
     */
    override fun finish() {
        EventBus.getDefault().post(ShowSnack(R.string.message_common_server_error))
        if (callback != null) {
            callback!!.goBack()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(templateInstanceId : Int, isEditable :Boolean, positionTask : Int) : PointFormFragment {
            val args = Bundle()
            args.putBoolean(IPointFormView.IS_EDITABLE, isEditable)
            args.putInt(IPointFormView.TEMPLATE_INSTANCE_ID, templateInstanceId)
            args.putInt(IPointFormView.POSITION_TASK, positionTask)

            val fragment = PointFormFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
