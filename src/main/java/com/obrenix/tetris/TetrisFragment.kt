/*
 * Hosts a falling-block game screen. It creates an Operation, hands it to the GameView, and starts
 * the game as soon as the view is built. Each game change triggers a redraw, and a hosting
 * activity that implements ITetrisParentCallback is told when the game starts and ends. That
 * activity can then send moves back through the four direction methods. At game over, a reward
 * derived from the score is shown in an overlay and posted as an event.
 */
package com.obrenix.tetris

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrenix.base.Event
import com.obrenix.base.EventBusUtil
import com.obrenix.tetris.operation.Operation
import com.obrenix.tetris.view.GameView

class TetrisFragment : Fragment(), ITetrisChildCallback {
    private var mBtnBack: Button? = null
    private var mDlGameover: LinearLayout? = null
    private var mTvMoney: TextView? = null

    private var iTetrisParentCallback: ITetrisParentCallback? = null
    private lateinit var gameView: GameView
    private lateinit var operation: Operation
    private lateinit var ll_back: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The Operation must exist before initListener and setOeration run below, since both
        // dereference it.
        operation = Operation()
        val view = inflater.inflate(R.layout.fragment_tetris, container, false)
        initView(view)
        initData()
        initListener()
        gameView.setOeration(operation)
        operation.startGame()
        val activity = requireActivity()
        // The parent callback is optional, so an activity that doesn't implement it gets no start
        // or end notice.
        if (activity is ITetrisParentCallback) {
            this.iTetrisParentCallback = activity
        }
        iTetrisParentCallback?.start(this)


        return view
    }

    private fun initView(view: View) {
        gameView = view.findViewById(R.id.gameView)
        ll_back = view.findViewById(R.id.ll_back)
        mDlGameover = view.findViewById(R.id.llgameover)
        mBtnBack = view.findViewById(R.id.btn_back)
        mTvMoney = view.findViewById(R.id.tx_money)
    }

    private fun initData() {

    }

    private fun initListener() {
        ll_back.setOnClickListener {
            operation.stop()
        }
        operation.setChangeListener(object : Operation.ChangeListener {
            override fun onChange() {
                gameView.refresh()
            }

            override fun gameOver(score: Long) {
                this@TetrisFragment.iTetrisParentCallback?.end()
                // The finishing and destroyed checks keep the overlay from being updated on an
                // activity that is going away.
                if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    this@TetrisFragment.activity?.runOnUiThread {
                        // The reward is six per point, floored at zero; for example, a score of 15
                        // gives 90 and a score of -3 gives 0.
                        var l = score * 6
                        if (l < 0) {
                            l = 0
                        }
                        mTvMoney!!.text = String.format(getString(R.string.get_money_format), l)
                        mDlGameover!!.visibility = View.VISIBLE
                        EventBusUtil.sendEvent(Event(666678, l.toInt()))
                    }
                }
            }
        })
        mBtnBack!!.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        // Stopping the game and dropping the parent here means no further callbacks reach views or
        // an activity that no longer exist.
        super.onDestroyView()
        operation.stop()
        iTetrisParentCallback = null
    }

    override fun left() {
        operation.toLeft()
    }

    override fun right() {
        operation.toRight()
    }

    override fun up() {
        operation.deformation()
    }

    override fun down() {
        operation.downBottom()
    }

    companion object {
        @JvmStatic
        fun newInstance(): TetrisFragment {
            return TetrisFragment()
        }

        const val TAG = "TetrisFragment"
    }


}
