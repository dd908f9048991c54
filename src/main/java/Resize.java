import javax.microedition.lcdui.Image;

public class Resize {

	/**
	* Изменяет размеры изображения
	* @param image изображение для изменения 
	* @param width ширина результирующего изображения
	* @param height высота результирующего изображения
	* @return результирующее изображение
	*/
	public Image resizeImage(Image image, int width, int height, boolean lockAspect) {
		
		int realWidth = image.getWidth(); //исходные размеры
		int realHeight = image.getHeight();

		

		// массив для пикселей результирующего изображения
		int outputRGB[] = new int[width * height];
		// запишем все пиксели входного изображения в массив
		int inputRGB[] = new int[realWidth * realHeight];
		image.getRGB(inputRGB, 0, realWidth, 0, 0, realWidth, realHeight);
		
		// коэффициенты масштабирования изображения (фиксированная точка 16.16)
		int dWidth = (realWidth << 16) / width;
		int dHeight = (realHeight << 16) / height;
	 
		// выполнить масштабирование изображения
		for(int outY = 0, inY = 0; outY < height; outY++, inY += dHeight){
		    for(int outX = 0, inX = 0; outX < width; outX++, inX += dWidth){
		        // Nearest neighbour: the integer part of inX and inY picks the source pixel, which
		        // stays inside the source.
		        outputRGB[(outY * width) + outX] =
		        	inputRGB[((inY >> 16) * realWidth) + (inX >> 16)];
		    }
		}
	 
		// создать результирующее изображение
		Image outputImg = Image.createRGBImage(outputRGB,
				width, height, true);
	 
		// вернуть полученное масштабированное изображение
		return outputImg;
 
	}

	
}
