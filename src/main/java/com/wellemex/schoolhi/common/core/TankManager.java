/*
 * Eagerly built singleton that owns one instance of each Tank helper (HTTP, files, data, images,
 * pager, audio, video, share). Each accessor returns that same instance every time. Callers reach
 * every helper through me(), so any state a helper keeps is shared across the app for as long as
 * the class stays loaded.
 */
package com.wellemex.schoolhi.common.core;

import com.wellemex.schoolhi.common.core.data.TankData;
import com.wellemex.schoolhi.common.core.file.TankFile;
import com.wellemex.schoolhi.common.core.http.TankHttp;
import com.wellemex.schoolhi.common.core.image.TankImage;
import com.wellemex.schoolhi.common.core.pager.TankPager;
import com.wellemex.schoolhi.common.core.radio.TankRadio;
import com.wellemex.schoolhi.common.core.share.TankShare;
import com.wellemex.schoolhi.common.core.video.TankVideo;

/**
 * 项目管理的管理类
 */
public final class TankManager {
	
	/**
	 * Created during class initialization. The instance fields below are set as part of this
	 * construction, so every accessor returns a non-null helper.
	 */
	private static final TankManager TANK_MANAGER = new TankManager();
	
	/**
	 * Private constructor, so me() is the only way to get the manager.
	 */
	private TankManager(){}
	
	public static TankManager me(){
		return TANK_MANAGER;
	}

	//------------http直接访问客户端-------------//
	private final TankHttp tankHttp = new TankHttp();
	
	public TankHttp tankHttp(){
		return this.tankHttp;
	}
	
	
	//------------file 文件-------------//
	private final TankFile tankFile = new TankFile();
	
	
	public TankFile tankFile(){
		return this.tankFile;
	}
	
	//------------数据-------------//
	private final TankData tankData = new TankData();
	
	
	public TankData tankData(){
		return this.tankData;
	}
	
	//--------------图片查看器--------//
	private final TankImage tankImage = new TankImage();
	
	
	public TankImage tankImage(){
		return this.tankImage;
	}
	
	//--------------分页对象---------------//
	private final TankPager tankPager = new TankPager();
	
	
	public TankPager tankPager(){
		return this.tankPager;
	}
	
	//--------------音频--------//
	private final TankRadio tankRadio = new TankRadio();
	
	
	public TankRadio tankRadio(){
		return this.tankRadio;
	}
	
	//--------------视频-------//
	private final TankVideo tankVideo = new TankVideo();
	
	
	public TankVideo tankVideo(){
		return this.tankVideo;
	} 
	
	//------------- share 分享-------//
	private final TankShare tankShare = new TankShare();
	
	public TankShare tankShare(){
		return this.tankShare;
	}   
	
	
}
