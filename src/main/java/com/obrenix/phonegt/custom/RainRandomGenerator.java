package com.obrenix.phonegt.custom;

import java.util.Random;

public class RainRandomGenerator
{
	/**
	 * 普通的随机数值生成器
	 */
	private final Random RANDOM = new Random();

	Random random = new Random();

	/**
	 * 获得随机的float值大小
	 *
	 * @param start 起始值
	 * @param end   结束值
	 */
	public float getRandom(float start, float end)
	{
		float min = Math.min(start, end);
		float max = Math.max(start, end);
		// Works with either argument order; the result is in [min, max).
		return getRandom(max - min) + min;
	}

	/**
	 * 随机获得在屏幕中的x坐标
	 *
	 * @param width 宽度
	 */
	public int getRandomWidth(int width)
	{
		return (int) (Math.random() * width);
	}

	/**
	 * 获得随机的int值
	 *
	 * @param range 上限
	 */
	public int getRandom(int range)
	{
		// range must be positive, or nextInt throws.
		return RANDOM.nextInt(range);
	}

	/**
	 * 获得随机的float值大小
	 *
	 * @param range 上限
	 */
	public float getRandom(float range)
	{
		/*
		 * nextFloat返回在此随机数生成器的序列中下一个0.0和1.0之间均匀分布的float值
		 */
		return RANDOM.nextFloat() * range;
	}

	/**
	 * 获得长度为4的雨线数组
	 *
	 * @param max   纵向偏移范围
	 * @param width 宽度
	 */
	public int[] getLine(int max, int width)
	{
		int[] lines = new int[4];
		lines[0] = lines[2] = getRandomWidth(width);
		int offset = (int) (Math.random() * max / 4);
		// The vertical shift is -offset, 0 or +offset, picked at random.
		lines[1] = (random.nextInt(3) - 1) * offset;
		// The end point is 60 below the start shift; x is the same at both ends, so the line is
		// vertical.
		lines[3] = (int) (lines[1] + 60F);
		return lines;
	}

	public int getRandomNum(int min, int max)
	{
		Random rand = new Random();
		// Result is in [min, max] with both ends included.
		return Math.abs(rand.nextInt()) % (max - min + 1) + min;
	}

}
