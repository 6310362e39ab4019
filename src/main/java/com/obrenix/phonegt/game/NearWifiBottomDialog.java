/*
 * Finds other players on the same Wi‑Fi network and pairs with one of them. A sender thread
 * broadcasts this pet's "name:day" every two seconds, and a receiver thread listens on UDP port
 * 18888. The receiver shows at most one other device as a tappable view. Tapping it sends TCP
 * order 1 to that device on port 5315. The other side answers with 3 to refuse, or with 2 plus its
 * ConnectData; the requester stores that data and replies 4 with its own. Each side sets the
 * connected flag and switches scene once it has received the other's data. Dismissing stops both
 * threads and closes the UDP socket, and drops the TCP links unless a pairing finished.
 */
package com.obrenix.phonegt.game;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.obrenix.base.DoubleClickChecker;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.base.VibrateHelp;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.ClearCircleView;
import com.obrenix.phonegt.custom.MyThread;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.tcp.TcpManager;
import com.obrenix.phonegt.tcp.TcpNearbyClient;
import com.obrenix.phonegt.tcp.TcpNearbyConfig;
import com.obrenix.phonegt.tcp.TcpNearbyServer;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.TimeUtil;
import com.obrenix.phonegt.util.UDPUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class NearWifiBottomDialog extends BottomSheetDialog {
	public static final String TAG = "NearWifiBottomDialog";
	private View mLlBack;
	private ClearCircleView mWaveView;
	private RelativeLayout mRlDevices;
	private DatagramSocket mUdpReceiveSocket;
	/**
	 * Separates pet name from pet day in the broadcast payload. Parsing uses lastIndexOf, so a
	 * name that contains ":" still splits at the final colon.
	 */
	private static final String SPLII = ":";
	private BaseSceneChanger mBaseSceneChanger;
	private Activity mActivity;
	/**
	 * Holds the IPs of peers already shown. The receive thread fills it, and any non-empty list
	 * blocks further peers, so it holds at most one entry.
	 */
	private List<String> mIpList = new ArrayList<>();

	/**
	 * The layout is inflated from the application context. mActivity stays null unless the context
	 * is an Activity, and it is only used to show hint dialogs.
	 */
	public NearWifiBottomDialog(Context context, int theme) {
		super(context, theme);
		setContentView(LayoutInflater.from(PetApplication.instance)
				.inflate(R.layout.bottom_dialog_nearwifi, null));
		if(context instanceof Activity){
			mActivity = (Activity)context;
		}
		initView();
		initListener();
		GameDBManager.isAutoCreateRoom = false;
	}

	private void initView() {
		mLlBack = findViewById(R.id.ll_back);
		mWaveView = (ClearCircleView) findViewById(R.id.waveview);
		mRlDevices = (RelativeLayout) findViewById(R.id.rl_devices);
	}

	/**
	 * Only messages of type 1 are handled. Order codes: 1 is an incoming request carrying a name,
	 * 2 is acceptance with data, 3 is refusal, and 4 is the requester's final data.
	 */
	private TcpNearbyServer.IReceveMessage mIReceveMessage = new TcpNearbyServer.IReceveMessage() {
		@Override
		public void receive(int type, Order order) {
			if (type != 1) {
				return;
			}
			switch (order.code) {
				case 1:
					showConnectDialog(order.data);
					break;
				case 2:
					// Code 2 reaches the requester. It stores the peer's data first, then sends
					// its own as code 4, so both sides hold each other's ConnectData.
					TcpManager.sConnectData = new Gson().fromJson(order.data,
							ConnectData.class);
					Order order1 = new Order();
					order1.code = 4;
					Pet pet = GameDBManager.getInstance().getPet();
					Contact clothes = TcpManager.getSimpleContact(
							GameDBManager.getInstance().getClothsContact());
					Contact furnitures = TcpManager.getSimpleContact(
							GameDBManager.getInstance().getFurnituresContact());
					ConnectData connectData = new ConnectData();
					connectData.id = "" + pet.getPetDay();
					connectData.petData = pet;
					connectData.furnitureData = furnitures;
					connectData.clothData = clothes;
					connectData.reputaion = GameDBManager.getInstance().getReputation();
					connectData.education = GameDBManager.getInstance().getStudy().getLevel();
					connectData.constellation = TimeUtil.constellationIndex(pet.getPetDay());
					// Counts as married when the in‑love friend ID is positive.
					connectData.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;
					order1.data = new Gson().toJson(connectData);
					sendOrder(order1);
					// Set before dismiss() so onDismiss keeps the TCP connections open for the
					// next scene.
					TcpNearbyConfig.sConnected = true;
					if (mBaseSceneChanger != null) {
						mBaseSceneChanger.changeToGetOutScene(0);
					}
					dismiss();
					break;
				case 3:
					CommonUtil.showHintDialog(mActivity,"对方拒绝了你的请求");
					break;
				// Code 4 reaches the side that accepted, and completes the handshake there.
				case 4:
					TcpManager.sConnectData = new Gson().fromJson(order.data,
							ConnectData.class);
					TcpNearbyConfig.sConnected = true;
					if (mBaseSceneChanger != null) {
						mBaseSceneChanger.changeToGetOutScene(0);
					}
					dismiss();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without Wi‑Fi, no thread or server is started; the dialog stays open with only a toast.
		if (!UDPUtil.isWifiEnabled()) {
			CommonUtil.showToast(PetApplication.instance, "请先连接Wifi");
			return;
		}
		// 接收广播线程开启
		mReceiveUDPThread.start();
		// 发送广播开启
		mSendUDPThread.start();
		// 开启endpoint
		TcpNearbyServer.getInstance().start();
		// Registered after the server starts; onDismiss removes the same listener instance.
		TcpNearbyServer.getInstance().addIReceveMessage(mIReceveMessage);
		
	}

	private void initListener() {
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Stopping the threads before closing the socket matters: the receive call then
				// fails with the stop flag already true, so no stack trace is printed.
				mBaseSceneChanger = null;
				mActivity = null;
				mReceiveUDPThread.setStop(true);
				mSendUDPThread.setStop(true);
				closeUdpReceiveSocket();
				TcpNearbyServer.getInstance().remove(mIReceveMessage);
				// When no handshake finished, both the client and the server end are dropped;
				// after a pairing they stay alive.
				if(!TcpNearbyConfig.sConnected){
					TcpNearbyClient.getInstance().disconnect();
					TcpNearbyServer.getInstance().disconnect();
				}
			}
		});

		mLlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 首次加载需要初始化
		mWaveView.post(new Runnable() {
			@Override
			public void run() {
				// Posted so the wave starts only after the view has been attached and laid out.
				mWaveView.startWave();
			}
		});
	}

	private void closeUdpReceiveSocket() {
		// Called from both the UI thread and the receive thread's finally block. Copying the field
		// into a local keeps the null check and close() on the same object.
		DatagramSocket socket = mUdpReceiveSocket;
		if (socket != null && !socket.isClosed()) {
			socket.close();
		}
		mUdpReceiveSocket = null;
	}

	private MyThread mSendUDPThread = new MyThread() {
		@Override
		public void run() {
			while (!stop) {
				// 广播自己的宠物信息
				Pet pet = GameDBManager.getInstance().getPet();
				// Sent every two seconds until stopped. For a pet named "Mimi" on day 120 the
				// payload is "Mimi:120".
				if (pet != null) {
					UDPUtil.sendBroadcastMessage(pet.getPetName() + SPLII
							+ pet.getPetDay());
				} else {
					CommonUtil.showToast(PetApplication.instance, "宠物数据异常！");
				}
				SystemClock.sleep(2000);
			}
		}
	};

	private MyThread mReceiveUDPThread = new MyThread() {
		@Override
		public void run() {
			final String ipAddress = UDPUtil
					.getWifiIPAddress(getContext());
			DatagramSocket socket = null;
			try {
				// 接收端需要指定端口号
				socket = new DatagramSocket(18888);
				mUdpReceiveSocket = socket;
				// A one-second timeout lets the loop recheck the stop flag even when no packets
				// arrive; the timeout exception is ignored below.
				socket.setSoTimeout(1 * 1000);
				while (!stop) {
					try {
						// 接收消息
						byte[] buf = new byte[1024];
						DatagramPacket packet = new DatagramPacket(buf,
								buf.length);
						socket.receive(packet);
						// Drops a packet that arrives after dismissal has set the stop flag.
						if(stop)break;
						InetAddress address = packet.getAddress();
						String receiveMessage = new String(packet.getData(), 0,
								packet.getLength());
						LogUtil.debug("UDP", "接收消息: " + receiveMessage);
						if (address != null) {
							// 地址不是本机时才展示对方
							final String receiveIp = packet.getAddress()
									.getHostAddress();
							LogUtil.debug("UDP", receiveIp);
							LogUtil.debug("UDP", "自己IP:" + ipAddress);
							// This device's own broadcasts also arrive here, so packets from its
							// own Wi‑Fi IP are skipped.
							if (!TextUtils.equals(receiveIp, ipAddress)) {
								if (mIpList.size() > 0) {
									LogUtil.debug("UDP", "最多只能展示一个附近的人");
									continue;
								}

								if (!mIpList.contains(receiveIp)) {
									// 显示新的节点
									int splIndex = receiveMessage.lastIndexOf(SPLII);
									// Needs a non-empty name and a non-empty day. "Mimi:120" gives
									// splIndex 4, name "Mimi" and day "120"; ":120" and "Mimi:"
									// are rejected.
									if (splIndex > 0 && splIndex < (receiveMessage.length() - 1)) {
										final String name = receiveMessage.substring(0, splIndex);
										final String dayStr = receiveMessage.substring(splIndex + 1);
										long day;
										try {
											day = Long.parseLong(dayStr);
											Pet pet = GameDBManager.getInstance().getPet();
											// A sender with the same pet day as the local pet is
											// ignored. The IP is recorded only when the peer is
											// actually shown, which also caps the list at one.
											if (pet.getPetDay() != day) {
												mIpList.add(receiveIp);
												// View changes must run on the UI thread, so the
												// view is added there.
												GlobalThreadManager.postUITask(new Runnable() {
													@Override
													public void run() {
														addNewPet(receiveIp, name);
													}
												});
											}
										} catch (NumberFormatException e) {
											LogUtil.error("UDP", "宠物日期解析失败：" + receiveMessage);
										}
									}
								}
							}
						}
					} catch (SocketTimeoutException e) {
					} catch (IOException e) {
						if(!stop){
							e.printStackTrace();
						}
					}
					// Adds a one-second pause after each pass, so the loop handles at most about
					// one packet per second.
					SystemClock.sleep(1000);
				}
			} catch (IOException e) {
				if(!stop){
					e.printStackTrace();
				}
			}finally{
				// The socket is closed on every exit path, including a failed bind.
				// closeUdpReceiveSocket then clears the shared field.
				if (socket != null) {
					socket.close();
				}
				closeUdpReceiveSocket();
			}
		}
	};

	private void addNewPet(final String ip, String name) {
		// Each peer view is centered horizontally, 100 px below the top of the container.
		View petView = LayoutInflater.from(getContext()).inflate(
				R.layout.nearby_pet, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 100;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRlDevices.addView(petView, params);
		TextView tvName = (TextView) petView.findViewById(R.id.tv_nearby_name);
		tvName.setText(name);
		petView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DoubleClickChecker filters out rapid repeat taps, so one tap sends one request.
				if(DoubleClickChecker.isClickable()){
					VibrateHelp.vSimple(PetApplication.instance,50);
					CommonUtil.showToast(PetApplication.instance, "已发送请求，等待对方同意~");
					GlobalThreadManager.getInstance().addRun(new Runnable() {
						@Override
						public void run() {
							TcpNearbyClient client = TcpNearbyClient.getInstance();
							// Runs on a worker thread because connecting is network I/O. Storing
							// CLIENT_IP makes later replies from sendOrder go to this same peer.
							client.connect(ip, 5315);
							TcpNearbyConfig.CLIENT_IP = ip;
							Order order = new Order();
							order.code = 1;
							// The request carries only the local pet's name, which the other side
							// shows in its confirmation prompt.
							order.data = GameDBManager.getInstance().getPet().getPetName();
							client.sendData(new Gson().toJson(order));
						}
					});
				}
			}
		});
	}

	public void setSceneChanger(BaseSceneChanger baseSceneChanger) {
		mBaseSceneChanger = baseSceneChanger;
	}

	/**
	 * Reconnects the shared client to CLIENT_IP on port 5315 and sends the order as JSON, off the
	 * UI thread.
	 */
	private void sendOrder(final Order order) {
		GlobalThreadManager.getInstance().addRun(new Runnable() {
			@Override
			public void run() {
				TcpNearbyClient client = TcpNearbyClient.getInstance();
				client.connect(TcpNearbyConfig.CLIENT_IP, 5315);
				client.sendData(new Gson().toJson(order));
			}
		});
	}

	/**
	 * Asks the user whether to accept a request from the named pet. Accepting replies with code 2
	 * and this side's ConnectData; refusing replies with code 3. Both replies go to
	 * TcpNearbyConfig.CLIENT_IP.
	 */
	private void showConnectDialog(String name) {
		CommonUtil.showHintDialog(mActivity, name + "想与您连接，是否同意？",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GlobalThreadManager.getInstance().addRun(new Runnable() {
							@Override
							public void run() {
								GlobalThreadManager.getInstance().addRun(new Runnable() {
									@Override
									public void run() {
										TcpNearbyClient client = TcpNearbyClient.getInstance();
										client.connect(TcpNearbyConfig.CLIENT_IP, 5315);
										Order order = new Order();
										order.code = 2;
										Pet pet = GameDBManager.getInstance().getPet();
										ConnectData connectData = new ConnectData();
										connectData.petData = pet;
										// The pet day is used as the id, the same value the UDP
										// broadcast carries.
										connectData.id = "" + pet.getPetDay();
										Contact clothes = TcpManager.getSimpleContact(
												GameDBManager.getInstance().getClothsContact());
										Contact furnitures = TcpManager.getSimpleContact(
												GameDBManager.getInstance().getFurnituresContact());
										connectData.furnitureData = furnitures;
										connectData.clothData = clothes;
										connectData.reputaion = GameDBManager.getInstance().getReputation();
										connectData.education = GameDBManager.getInstance().getStudy().getLevel();
										connectData.constellation = TimeUtil.constellationIndex(pet.getPetDay());
										connectData.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;
										order.data = new Gson().toJson(connectData);
										client.sendData(new Gson().toJson(order));
									}
								});
							}
						});
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GlobalThreadManager.getInstance().addRun(new Runnable() {
							@Override
							public void run() {
								TcpNearbyClient client = TcpNearbyClient.getInstance();
								client.connect(TcpNearbyConfig.CLIENT_IP, 5315);
								Order order = new Order();
								// A refusal carries no data; the requester only shows a hint
								// dialog.
								order.code = 3;
								client.sendData(new Gson().toJson(order));
							}
						});
					}
				});
	}
}
