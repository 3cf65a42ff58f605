package app.util;

import java.util.Random;

public class RandomUtils {

    /**
     * 获取0到num之间的一个随机整数  [0, num) 【头包含，尾不包含】
     * @param num
     * @return
     */
    public static int randomUpTo(int num) {
        return randomInRange(0, num);
    }

    /**
     * 获取一个随机整数 [min, max) 【头包含，尾不包含】
     * @param min
     * @param max
     * @return
     */
    public static int randomInRange(int min, int max) {
        // min > max returns 0, outside any range. min == max returns min, even though the range is
        // half-open. max - min must fit in an int: for example min = -2 and max =
        // Integer.MAX_VALUE overflow to negative, and nextInt throws.
        if (min > max) {
            return 0;
        }
        if (min == max) {
            return min;
        }
        Random random = new Random();
        // random.nextInt(max - min)取值范围为[0, max - min)
        return min + random.nextInt(max - min);
    }
}
