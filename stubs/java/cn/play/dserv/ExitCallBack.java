package cn.play.dserv;

/** Stand-in for China Telecom's exit callback: the two buttons of CheckTool's exit dialog. */
public interface ExitCallBack {
	void exit();

	void cancel();
}
