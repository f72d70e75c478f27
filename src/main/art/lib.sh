#!/bin/bash
# Placeholder art: one solid shape each, made with ImageMagick's convert.
# Each area has its own script beside this one that sources it; run one from the project's root:
#   bash src/main/art/common.sh
# shape NAME COLOUR [WORD] [SIZE] [KIND]  -> src/main/res/drawable/NAME.png
#   KIND: circle (default), square, bar
OUT=src/main/res/drawable
mkdir -p "$OUT"
shape() {
  local name=$1 colour=$2 word=$3 size=${4:-48} kind=${5:-circle}
  local h=$((size / 2)) draw
  case $kind in
    square) draw="rectangle 2,2 $((size - 3)),$((size - 3))" ;;
    bar) draw="rectangle 0,$((size / 3)) $((size - 1)),$((size * 2 / 3))" ;;
    *) draw="circle $h,$h $h,2" ;;
  esac
  local text=()
  if [ -n "$word" ]; then
    local pt=$((size * 2 / (${#word} + 3) ))
    [ "$pt" -gt $((size / 3)) ] && pt=$((size / 3))
    text=(-font DejaVu-Sans-Bold -pointsize "$pt" -fill white -gravity center -annotate +0+0 "$word")
  fi
  convert -size "${size}x${size}" xc:none -fill "$colour" -draw "$draw" "${text[@]}" "$OUT/$name.png"
}
